/*
 * Holds the data that a card-info page binds and edits: the bank card, the certificate display
 * options, the page text and links, and the auth parameter used by later requests. One constructor
 * fills only page text and links from a CashierInfo. The other takes a card and certificate
 * options directly and works out the certificate number to show. Presenters read the model and
 * write user input into the card returned by getCardInfo. That card can be replaced after a
 * card-number check, and every later read then sees the new card.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import android.text.TextUtils;

import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.counter.entity.BankCardInfo2;
import com.quanotor.payment.generalflow.counter.entity.CardDisplayOptions;
import com.quanotor.payment.generalflow.counter.entity.CashierInfo;
import com.quanotor.payment.generalflow.counter.entity.PayChannelData;
import com.quanotor.payment.generalflow.counter.entity.UrlInfo;
import com.quanotor.payment.generalflow.counter.protocol.BaseAuthParam;
import com.quanotor.payment.generalflow.util.CollectionUtil;
import com.quanotor.payment.generalflow.util.QuanoTorLog;
import com.quanotor.payment.generalflow.util.crypto.CryptoUtil;
import com.quanotor.payment.generalflow.widget.ToastUtil;

public class CardInfoModel {
    private BankCardInfo2 cardInfo;
    private CardDisplayOptions certInfo;
    private CardDisplayOptions selectedCertInfo;
    private BaseAuthParam authParam;
    private String pendingMessage;
    private String title;
    private String buttonText;
    private PayChannelData payChannel;
    private String telephone;
    private String maskedCertNum;
    private UrlInfo url;
    private String commonTip;
    private String protocolName;
    private String protocolUrl;

    private String sendMsgType;//短信发送类型

    private String pendingCode;

    /**
     * Takes only the certificate options, title, tip, protocol name and link, URL info and
     * message-send type from cashierInfo, which must not be null. cardInfo, buttonText and
     * payChannel stay null until set.
     */
    public CardInfoModel(CashierInfo cashierInfo) {


        this.certInfo = cashierInfo.getCertInfo();
        this.title = cashierInfo.getTitle();
        this.commonTip = cashierInfo.getCommonTip();
        this.protocolName = cashierInfo.getProtocolName();
        this.protocolUrl = cashierInfo.getProtocolUrl();
        this.url = cashierInfo.getUrl();

        this.sendMsgType = cashierInfo.getSendMsgType();
    }

    public CardInfoModel(BankCardInfo2 cardInfo, CardDisplayOptions certInfo, String title, String buttonText,PayChannelData payChannel) {
        this.payChannel = payChannel;
        this.cardInfo = cardInfo;


        this.certInfo = certInfo;
        this.pendingMessage = null;
        this.pendingCode = null;
        this.title = title;
        this.buttonText = buttonText;

        // cardInfo and certInfo must not be null here; both are dereferenced without a check.
        this.telephone = cardInfo.telephone;

        // A masked number is shown as the ready-made mask. Otherwise a non-empty certNum is
        // decrypted with CoreConfig.key and written back into the same certInfo object, so the
        // caller's object holds the decrypted value afterwards. If neither case applies,
        // maskedCertNum stays null.
        if (certInfo.isCertNumMask) {
            this.maskedCertNum = certInfo.certNumMask;
        } else if (!TextUtils.isEmpty(certInfo.certNum)) {
            certInfo.certNum = CryptoUtil.decrypt(certInfo.certNum, CoreConfig.key);
            maskedCertNum = certInfo.certNum;
        }
    }

    /**
     * 验证CardInfoModel是否合法
     */
    public static boolean isCardInfoValid(CardInfoModel cardInfoModel) {
        // Returns false, shows an error toast and writes a log entry when the model is null or its
        // card lacks certificate options, a non-empty certTypeList or a defaultCertType. Every
        // failing call shows its own toast.
        boolean valid = true;
        if (cardInfoModel == null) {
            valid = false;
            ToastUtil.makeText("数据错误").show();
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "CardInfoModel is null");
        } else {
            if (cardInfoModel.getCardInfo() == null || cardInfoModel.getCardInfo().certInfo == null ||
                    CollectionUtil.isEmpty(cardInfoModel.getCardInfo().certInfo.certTypeList) || TextUtils.isEmpty(cardInfoModel.getCardInfo().certInfo.defaultCertType)) {
                valid = false;
                QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "CardInfoModel is null");
                ToastUtil.makeText("数据错误").show();
            }
        }

        return valid;
    }

    public BankCardInfo2 getCardInfo() {
        // Creates an empty card on first use, so presenter handlers such as onTelephoneChanged can
        // write into it even when the model was built from CashierInfo. That instance is kept
        // until setCardInfo replaces it.
        if (cardInfo == null) {
            cardInfo = new BankCardInfo2();
        }

        return cardInfo;
    }

    /**
     * Replacing the card drops any fields that the presenter's change handlers wrote into the
     * previous instance.
     */
    public void setCardInfo(BankCardInfo2 cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * The selected options are what sendAuthMessage puts on the outgoing card, in place of the
     * card's own certInfo.
     */
    public void setSelectedCertInfo(CardDisplayOptions selectedCertInfo) {
        this.selectedCertInfo = selectedCertInfo;
    }

    /**
     * authParam supplies the base fields copied into each request the presenter sends. It stays
     * null until set.
     */
    public void setAuthParam(BaseAuthParam authParam) {
        this.authParam = authParam;
    }

    public CardDisplayOptions getSelectedCertInfo() {
        return selectedCertInfo;
    }

    public CardDisplayOptions getCertInfo() {
        return certInfo;
    }

    public String getPendingMessage() {
        return pendingMessage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    public PayChannelData getPayChannel() {
        return payChannel;
    }

    public String getCommonTip() {
        return commonTip;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public UrlInfo getUrl() {
        return url;
    }

    public BaseAuthParam getAuthParam() {
        return authParam;
    }


}
