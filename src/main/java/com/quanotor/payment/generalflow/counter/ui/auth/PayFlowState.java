/*
 * Holds the data for one step of a pay flow as a PayState. create() copies the selected
 * PayChannelData, its channel, the order pay param, title, bottom text, finished flag and auth
 * param from a PayFlowManager and an AuthResult into one object, and screens then read them
 * through getters. The order info and pay param are kept in this class's own fields by overriding
 * the PayState accessors. create() does not touch real-name info, bank card info, bank card
 * result, sign result or autoPay, so they stay at their defaults until their setters are called
 * later in the flow.
 */
package com.quanotor.payment.generalflow.counter.ui.auth;

import com.quanotor.payment.generalflow.PayState;
import com.quanotor.payment.generalflow.counter.entity.BankCardInfo2;
import com.quanotor.payment.generalflow.counter.entity.CPOrderPayParam;
import com.quanotor.payment.generalflow.counter.entity.PayChannelData;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.PaymentInfo;
import com.quanotor.payment.generalflow.counter.entity.RealNameInfo;
import com.quanotor.payment.generalflow.counter.entity.PayChannelInfo;
import com.quanotor.payment.generalflow.counter.protocol.BaseAuthParam;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;
import com.quanotor.payment.generalflow.util.StringUtil;

public class PayFlowState extends PayState {
    private String reBindCardType;
    private PayChannelData payChannelData;
    private PayChannelInfo payWayInfo;
    private CPOrderPayParam orderPayParam;
    private String payTitle;
    private PaymentInfo paymentInfo;
    private String payBottomDesc;
    /**
     * Starts false; create() leaves it so, and only setAutoPay changes it.
     */
    private boolean autoPay = false;
    private RealNameInfo realNameInfo;
    private AuthResult bankCardResult;
    private String signResult;
    private AuthResult resultData;
    private BaseAuthParam authParam;
    private BankCardInfo2 bankCardInfo;

    /**
     * manager, orderInfo and manager.getPayInfo() must be non-null, since each is dereferenced.
     * authResult may be null, and then resultData and paymentInfo stay null. The state holds
     * references to what it receives, not copies.
     */
    public static PayFlowState create(PayFlowManager manager, PayChannelData orderInfo, AuthResult authResult) {
        PayFlowState state = new PayFlowState();
        state.setOrderInfo(orderInfo);
        // getOrderInfo() returns the orderInfo just stored, so this writes the business type into
        // the caller's PayChannelData object itself. It is skipped when there is no pay config or
        // the type is empty.
        if (manager.getPayConfig() != null && !StringUtil.isEmpty(manager.getBusinessType())) {
            state.getOrderInfo().setBusinessTypeToPayParam(manager.getBusinessType());
        }
        state.setPayWayInfo(orderInfo.payChannel);
        state.setPayParam(manager.getOrderPayParam());

        // paymentInfo is only set from displayData; with no display data it stays null, even
        // though resultData below still holds authResult.
        if (authResult != null && authResult.displayData != null) {
            state.setPaymentInfo(authResult.displayData);
        }
        state.setPayTitle(manager.payTitle);
        // Without a bottom description, payBottomDesc stays null.
        if (manager.hasPayBottomDesc()) {
            state.setPayBottomDesc(manager.getPayConfig().payBottomDesc);
        }
        state.setFinished(manager.finished);
        state.setAuthParam(manager.getPayInfo().getAuthParam());
        state.setResultData(authResult);
        // reBindCardType is filled from getReBindCardType(). It stays null when authResult is null
        // or that value is empty.
        if (authResult != null && !StringUtil.isEmpty(authResult.getReBindCardType())) {
            state.setReBindCardType(authResult.getReBindCardType());
        }
        return state;
    }

    public void setRealNameInfo(RealNameInfo realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    public void setBankCardInfo(BankCardInfo2 bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public void setPayWayInfo(PayChannelInfo payChannelInfo) {
        this.payWayInfo = payChannelInfo;
    }

    /**
     * Stores order info in payChannelData, the field getOrderInfo() reads, so both overrides must
     * change together.
     */
    @Override
    public void setOrderInfo(PayChannelData orderInfo) {
        this.payChannelData = orderInfo;
    }

    public void setResultData(AuthResult resultData) {
        this.resultData = resultData;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setAuthParam(BaseAuthParam authParam) {
        this.authParam = authParam;
    }

    public void setPayBottomDesc(String payBottomDesc) {
        this.payBottomDesc = payBottomDesc;
    }

    @Override
    public PayChannelData getOrderInfo() {
        return payChannelData;
    }

    public void setBankCardResult(AuthResult bankCardResult) {
        this.bankCardResult = bankCardResult;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public void setReBindCardType(String reBindCardType) {
        this.reBindCardType = reBindCardType;
    }

    /**
     * The pay param lives in orderPayParam, which create() fills from manager.getOrderPayParam().
     */
    @Override
    public CPOrderPayParam getPayParam() {
        return orderPayParam;
    }

    @Override
    public void setPayParam(CPOrderPayParam payParam) {
        this.orderPayParam = payParam;
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public boolean isAutoPay() {
        return autoPay;
    }

    public AuthResult getResultData() {
        return resultData;
    }

    public PayChannelInfo getPayWayInfo() {
        return payWayInfo;
    }

    public String getPayBottomDesc() {
        return payBottomDesc;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public String getReBindCardType() {
        return reBindCardType;
    }

    public RealNameInfo getRealNameInfo() {
        return realNameInfo;
    }

    public AuthResult getBankCardResult() {
        return bankCardResult;
    }

    public String getSignResult() {
        return signResult;
    }

    public BaseAuthParam getAuthParam() {
        return authParam;
    }

    public BankCardInfo2 getBankCardInfo() {
        return bankCardInfo;
    }
}
