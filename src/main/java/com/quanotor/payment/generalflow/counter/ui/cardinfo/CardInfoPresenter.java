/*
 * Drives a card-info page: start wires the view to the model, and the change handlers copy user
 * input into the model's card. Two requests go to the real-name service. The card-number check
 * posts the encrypted number and, on success, binds and stores the returned card. The next step
 * posts the entered card with the selected certificate and opens an SMS page with its own
 * presenter. Control errors from both requests go through handleControlInfo, and callbacks check
 * view.getCPActivity() before touching the page, because the user may have left while a request
 * was out.
 */
package com.quanotor.payment.generalflow.counter.ui.cardinfo;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.AuthBizParam;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.BankCardInfo2;
import com.quanotor.payment.generalflow.counter.entity.CheckErrorInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.protocol.CPAuthSendMessageParam;
import com.quanotor.payment.generalflow.counter.protocol.VerifyCardNoParam;
import com.quanotor.payment.generalflow.counter.ui.auth.PayFlowState;
import com.quanotor.payment.generalflow.counter.ui.auth.SmsAuthPresenter;
import com.quanotor.payment.generalflow.counter.ui.auth.SmsFragment;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.http.HttpRequest;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.util.CollectionUtil;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.quanotor.payment.generalflow.util.StringUtil;
import com.quanotor.payment.generalflow.util.crypto.CryptoUtil;
import com.quanotor.payment.generalflow.widget.ToastUtil;
import com.quanotor.payment.generalflow.widget.input.CPCVVInput;
import com.quanotor.payment.generalflow.widget.input.CPPhoneInput;

public class CardInfoPresenter implements CardInfoContract.CardInfoPresenter {
    private CountDownTimer countDownTimer = null;
    protected final CardInfoContract.CardInfoView view;
    /**
     * Null until start runs; back casts it to GeneralFlowActivity, so start must come before any
     * back handling.
     */
    protected CPActivity activity;
    /**
     * Stays null when the two-argument constructor is used, and is handed on unchanged to control
     * buttons and the SMS presenter.
     */
    protected PayFlowManager payFlowManager;
    protected final CardInfoModel cardInfoModel;

    /**
     * Registers itself with the view at once, so the view holds its presenter before start is
     * called.
     */
    public CardInfoPresenter(@NonNull CardInfoContract.CardInfoView view, @NonNull CardInfoModel cardInfoModel) {
        this.view = view;
        this.cardInfoModel = cardInfoModel;
        this.view.setPresenter(this);
    }

    public CardInfoPresenter(@NonNull CardInfoContract.CardInfoView view, @NonNull PayFlowManager payFlowManager, @NonNull CardInfoModel cardInfoModel) {
        this.view = view;
        this.payFlowManager = payFlowManager;
        this.cardInfoModel = cardInfoModel;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Captures the activity for later back handling, then has the view find, fill from the
        // model, and wire its widgets, in this order, before moving focus to the first empty
        // input.
        activity = view.getCPActivity();
        view.findViews();
        view.bindPage(cardInfoModel);
        view.bindCardNumTipListener();
        view.bindNextClick();
        view.focusNextEmptyInput();
        view.bindTitleAndRootClick();
    }

    private void handleControlInfo(String errMsg, Object data) {
        // Falls back to a plain toast of errMsg when data is missing, of another type, or has no
        // control entries. Example: a ControlInfo with an empty controlList only toasts and opens
        // no dialog.
        if (data == null || !(data instanceof ControlInfo) || CollectionUtil.isEmpty(((ControlInfo) data).controlList)) {
            ToastUtil.makeText(errMsg).show();
            return;
        }
        ControlInfo controlInfo = (ControlInfo) data;
        // A page that has left while the request was out shows no dialog.
        if (view.getCPActivity() != null) {
            view.showControlDialog(errMsg, controlInfo);
        }
    }

    @Override
    public void showCheckError(ControlInfo controlInfo, CheckErrorInfo checkErrorInfo) {
        // Runs a control button's action, handing on this page's fragment, the error info, the
        // flow manager and the model's current pay channel.
        controlInfo.onButtonClick(view.asBaseFragment(), checkErrorInfo, payFlowManager, cardInfoModel.getPayChannel());
    }


    /**
     * 校验银行卡号。
     */
    private void verifyCardNo(String bankCardNum) {
        VerifyCardNoParam verifyCardNoParam = new VerifyCardNoParam();
        verifyCardNoParam.copyBaseParam(cardInfoModel.getAuthParam());
        AuthBizParam authBizParam = new AuthBizParam();
        authBizParam.setCardNo(bankCardNum);
        // The card number is sent only inside bizData, JSON-serialized and encrypted with
        // CoreConfig.key. The base fields come from the model's auth param.
        verifyCardNoParam.setBizData(CryptoUtil.encrypt(JsonUtil.objectToJson(authBizParam, AuthBizParam.class), CoreConfig.key));
        HttpRequest request = new HttpRequest();
        String jsonParam = JsonUtil.objectToJson(verifyCardNoParam, VerifyCardNoParam.class);
        // Posts to the verifyCardNo endpoint. onStart and onFinish are empty, so no progress
        // indicator shows during this check.
        request.post(view.getCPActivity(), UrlConfig.realNameUrl("verifyCardNo"), jsonParam, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(JdpayResponse response) {
                // The result data is round-tripped through JSON to map a generic object onto
                // BankCardInfo2. An empty result hides the optional views and leaves the model's
                // card unchanged. A page that has left meanwhile shows nothing.
                if (view.getCPActivity() == null) {
                    return;
                }
                BankCardInfo2 cardInfo = JsonUtil.jsonToObject(JsonUtil.objectToJson(response.getResultData(), Object.class), BankCardInfo2.class);
                if (cardInfo == null) {
                    view.hideOptionalViews();
                } else {
                    view.bindCardInfo(cardInfo);
                    cardInfoModel.setCardInfo(cardInfo);
                }
            }

            @Override
            public void onControlError(String errMsg, ControlInfo data) {
                // Control entries go to handleControlInfo. Without them a non-empty message is
                // toasted and an empty one is ignored.
                if (data != null) {
                    handleControlInfo(errMsg, data);
                } else if (!StringUtil.isEmpty(errMsg)) {
                    ToastUtil.makeText(errMsg).show();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // Unlike the error path of sendAuthMessage, this one toasts even when errMsg is
                // empty.
                ToastUtil.makeText(errMsg + "").show();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void sendAuthMessage() {
        CPAuthSendMessageParam sendParam = new CPAuthSendMessageParam();
        sendParam.copyBaseParam(cardInfoModel.getAuthParam());
        // The card is built from the page's current input, then its certInfo is replaced by the
        // selected options. The same object is later put into the SMS page's state, so changes to
        // it show there too.
        final BankCardInfo2 cardInfo = view.getInputCardInfo(cardInfoModel);
        cardInfo.certInfo = cardInfoModel.getSelectedCertInfo();
        AuthBizParam authBizParam = new AuthBizParam();
        authBizParam.setBankCard(cardInfo);
        sendParam.setBizData(CryptoUtil.encrypt(JsonUtil.objectToJson(authBizParam, AuthBizParam.class), CoreConfig.key));

        HttpRequest request = new HttpRequest();

        String jsonParam = JsonUtil.objectToJson(sendParam, CPAuthSendMessageParam.class);
        request.post(view.getCPActivity(), UrlConfig.realNameUrl("authSendMsg"), jsonParam, new RequestCallback() {
            @Override
            public void onStart() {
                // Shows the network progress that onFinish dismisses.
                view.getCPActivity().showCustomNetProgress(null);
            }

            @Override
            public void onResponse(JdpayResponse response) {
                AuthResult authResult = JsonUtil.jsonToObject(
                        JsonUtil.objectToJson(response.getResultData(), Object.class),
                        AuthResult.class);
                // A response that maps to null opens nothing and shows no message, so the user
                // stays on this page. A page that has left meanwhile opens nothing either.
                if (authResult != null && view.getCPActivity() != null) {
                    // The SMS step gets all it needs through one PayFlowState: the autoPay flag,
                    // the raw result and its display data, the auth param, the sign result, and
                    // the card that was sent.
                    PayFlowState authState = new PayFlowState();
                    authState.setAutoPay(true);
                    authState.setResultData(authResult);
                    authState.setPaymentInfo(authResult.getDisplayData());
                    authState.setAuthParam(cardInfoModel.getAuthParam());
                    authState.setSignResult(authResult.signResult);
                    authState.setBankCardInfo(cardInfo);

                    SmsFragment smsFragment = SmsFragment.newInstance();
                    new SmsAuthPresenter(smsFragment, payFlowManager, authState);

                    view.getCPActivity().startFragment(smsFragment);
                }
            }

            @Override
            public void onControlError(String errMsg, ControlInfo data) {
                if (data != null) {
                    handleControlInfo(errMsg, data);
                } else if (!StringUtil.isEmpty(errMsg)) {
                    ToastUtil.makeText(errMsg).show();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // Empty messages are ignored here.
                if (!StringUtil.isEmpty(errMsg)) {
                    ToastUtil.makeText(errMsg).show();
                }
            }

            @Override
            public void onFinish() {
                // The progress is dismissed only while the page still has an activity.
                if (view.getCPActivity() != null) {
                    view.getCPActivity().dismissCustomProgress();
                }
            }
        });
    }

    @Override
    public void onCvvInput(CPCVVInput cpcvvInput) {

    }

    @Override
    public void onPhoneInput(CPPhoneInput phoneInput) {
    }

    @Override
    public void onTelephoneChanged(String telephone) {
        // Writes go through getCardInfo, which creates a card on first use, so these handlers need
        // no null check. They change whatever instance the card-number check last stored.
        cardInfoModel.getCardInfo().telephone = telephone;
    }

    @Override
    public void onValidDateChanged(String year, String month) {
        cardInfoModel.getCardInfo().validYear = year;
        cardInfoModel.getCardInfo().validMonth = month;
    }

    @Override
    public void onNext() {
        // Next sends the auth message directly; this presenter does no checking of the inputs
        // first.
        sendAuthMessage();
    }

    @Override
    public void onBankCardNumChanged(String bankCardNum) {
        cardInfoModel.getCardInfo().bankCardNum = bankCardNum;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onCvvChanged(String cvv) {
        cardInfoModel.getCardInfo().cvv2 = cvv;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onVerifyCardNo(String bankCardNum) {
        // The view decides when a number is checked; this method applies no length or format rule
        // before posting.
        verifyCardNo(bankCardNum);
    }


    @Override
    public void onBackClick() {
        back();
    }

    @Override
    public boolean back() {
        ((GeneralFlowActivity) activity).notifyProcessor();

        // notifyProcessor runs before these checks. When fragments lie below this one, it is
        // removed, the back stack is popped immediately, and true is returned. On the last
        // fragment, or without an activity, it returns false.
        if (view.getCPActivity() == null) {
            return false;
        } else if (!view.getCPActivity().isLastFragment()) {
            view.getCPActivity().getSupportFragmentManager().beginTransaction().remove(view.asBaseFragment()).commit();
            view.getCPActivity().getSupportFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }
}
