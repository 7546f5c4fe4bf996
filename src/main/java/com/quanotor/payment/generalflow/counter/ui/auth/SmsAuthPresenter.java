/*
 * Runs SMS-based real-name auth in place of the base click handlers. execute adds the confirm
 * button and seeds signResult from counterData. onCheckCodeClick posts the bank card info stored
 * in counterData, and its response stores a new signResult. onSureClick posts the entered code
 * with that signResult. Both requests use CPAuthSendMessageParam with the base params and the card
 * as encrypted JSON biz data. A finished confirm ends auth or opens a verify page, and control
 * errors from either request go through showControlInfo.
 */
package com.quanotor.payment.generalflow.counter.ui.auth;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.counter.entity.AuthBizParam;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.BankCardInfo2;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.protocol.CPAuthSendMessageParam;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.counter.ui.pay.PayFlowManager;
import com.quanotor.payment.generalflow.counter.ui.verify.VerifyFragment;
import com.quanotor.payment.generalflow.counter.ui.verify.VerifyParam;
import com.quanotor.payment.generalflow.counter.ui.verify.VerifyPresenter;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.http.HttpRequest;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.quanotor.payment.generalflow.util.StringUtil;
import com.quanotor.payment.generalflow.util.crypto.CryptoUtil;
import com.quanotor.payment.generalflow.widget.ToastUtil;

/**
 * Auth presenter for the SMS real-name flow. onCheckCodeClick sends the message through
 * "authSendMsg", and onSureClick confirms it through "authConfirm".
 */
public class SmsAuthPresenter extends BaseAuthPresenter {

    public SmsAuthPresenter(@NonNull NotReceiveSmsContract.SmsView view, @NonNull PayFlowManager payService, @NonNull PayFlowState counterData) {
        // All setup, including registering with the view, happens in the base constructor.
        super(view, payService, counterData);
    }

    final void startVerify(String authDesc) {
        // Builds the verify page from the bank card result and the description; the new
        // VerifyPresenter is not kept in a field here.
        VerifyParam verifyParam = VerifyParam.create(counterData.getBankCardResult(), authDesc);

        VerifyFragment fragment = VerifyFragment.newInstance();
        new VerifyPresenter(payService, fragment, verifyParam);
        // The fragment starts only while the host activity exists.
        if (view.getHostActivity() != null) {
            view.getHostActivity().startFragment(fragment);
        }
    }

    /**
     * A stored sign result seeds signResult for a confirm sent without a new message. An empty
     * value leaves it unchanged.
     */
    private void restoreSignResult() {
        if (!TextUtils.isEmpty(counterData.getSignResult()))
            signResult = counterData.getSignResult();
    }


    private void sendAuthMessage() {

        CPAuthSendMessageParam cpAuthSendMessageParam = new CPAuthSendMessageParam();
        cpAuthSendMessageParam.copyBaseParam(counterData.getAuthParam());
        // The card object is taken from counterData as stored, not rebuilt from fields.
        BankCardInfo2 bankCardInfo = counterData.getBankCardInfo();

        AuthBizParam authBizParam = new AuthBizParam();
        authBizParam.setBankCard(bankCardInfo);
        // Only the bank card goes into the biz data; it is turned into JSON and encrypted with
        // CoreConfig.key.
        cpAuthSendMessageParam.setBizData(CryptoUtil.encrypt(JsonUtil.objectToJson(authBizParam, AuthBizParam.class), CoreConfig.key));

        // With no host activity no request is made, so no loading is shown.
        if (view.getHostActivity() != null) {
            HttpRequest req = new HttpRequest();
            String json = JsonUtil.objectToJson(cpAuthSendMessageParam, CPAuthSendMessageParam.class);
            req.post(view.getHostActivity(), UrlConfig.realNameUrl("authSendMsg"), json, new RequestCallback() {
                @Override
                public void onStart() {
                    view.showLoading();
                }

                @Override
                public void onResponse(JdpayResponse response) {
                    // The result data is turned into JSON and parsed again to map it onto
                    // AuthResult; an empty sign result keeps the old one.
                    AuthResult result = JsonUtil.jsonToObject(JsonUtil.objectToJson(response.getResultData(), Object.class), AuthResult.class);
                    if (result != null && !TextUtils.isEmpty(result.signResult)) {
                        signResult = result.signResult;
                    }
                }

                @Override
                public void onControlError(String message, ControlInfo controlInfo) {
                    // With a ControlInfo the message goes to showControlInfo, which still toasts
                    // if the control list is empty. Without one, only a non-empty message is
                    // toasted.
                    if (controlInfo != null) {
                        showControlInfo(message, controlInfo);
                    } else if (!StringUtil.isEmpty(message)) {
                        ToastUtil.makeText(message).show();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    if (!StringUtil.isEmpty(msg)) {
                        ToastUtil.makeText(msg).show();
                    }
                }

                @Override
                public void onFinish() {
                    // Hides the loading shown in onStart.
                    view.hideLoading();
                }
            });
        }

    }

    private void confirmAuth() {

        // Same param type as the send request; the confirm adds the entered code and signResult.
        CPAuthSendMessageParam cpAuthSendMessageParam = new CPAuthSendMessageParam();
        cpAuthSendMessageParam.copyBaseParam(counterData.getAuthParam());
        BankCardInfo2 bankCardInfo = counterData.getBankCardInfo();

        AuthBizParam authBizParam = new AuthBizParam();
        authBizParam.setBankCard(bankCardInfo);
        authBizParam.setActiveCode(view.getInputText());

        cpAuthSendMessageParam.setBizData(CryptoUtil.encrypt(JsonUtil.objectToJson(authBizParam, AuthBizParam.class), CoreConfig.key));
        // This is null if no message request succeeded and no stored sign result existed.
        cpAuthSendMessageParam.setSignResult(signResult);
        if (view.getHostActivity() != null) {
            HttpRequest req = new HttpRequest();
            String json = JsonUtil.objectToJson(cpAuthSendMessageParam, CPAuthSendMessageParam.class);
            req.post(view.getHostActivity(), UrlConfig.realNameUrl("authConfirm"), json, new RequestCallback() {
                @Override
                public void onStart() {
                    // The confirm uses the activity's own progress, not the view loading that the
                    // send request uses.
                    view.getHostActivity().showCustomNetProgress(null);
                }

                @Override
                public void onResponse(JdpayResponse response) {
                    AuthResult result = JsonUtil.jsonToObject(JsonUtil.objectToJson(response.getResultData(), Object.class), AuthResult.class);
                    // A response not marked finished, or one that does not parse, leaves the page
                    // as it is.
                    if (result != null && result.authNextStepIsFinish()) {
                        // Example: a finished result whose display data has an empty auth desc
                        // ends auth; one with a non-empty desc goes to startVerify instead.
                        if (result.getDisplayData() == null || StringUtil.isEmpty(result.getDisplayData().getAuthDesc())) {
                            finishAuth();
                        } else {
                            String authDesc = result.getDisplayData().getAuthDesc();
                            startVerify(authDesc);
                        }
                    }
                }

                @Override
                public void onControlError(String message, ControlInfo controlInfo) {
                    // Handled the same way as for the send request.
                    if (controlInfo != null) {
                        showControlInfo(message, controlInfo);
                    } else if (!StringUtil.isEmpty(message)) {
                        ToastUtil.makeText(message).show();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    if (!StringUtil.isEmpty(msg)) {
                        ToastUtil.makeText(msg).show();
                    }
                }

                @Override
                public void onFinish() {
                    // The page may have left while the request was out; the activity's
                    // onDestroy has then closed the progress.
                    if (view.getHostActivity() != null) {
                        view.getHostActivity().dismissCustomProgress();
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the host is gone; the host must be a GeneralFlowActivity for the cast.
     */
    final void finishAuth() {
        if (view.getHostActivity() != null) {
            ((GeneralFlowActivity) view.getHostActivity()).finishRealNameSuccess(counterData.getBankCardResult());
        }
    }

    /**
     * Base setup runs first, then the confirm button. The stored sign result is restored last.
     */
    @Override
    public void execute() {
        super.execute();
        view.showConfirmButton();
        view.setConfirmText(view.getString(R.string.general_confirm));
        restoreSignResult();
    }

    @Override
    public void onCheckCodeClick() {
        view.resetView();
        // Skips the base card-pay resend and pending action and only sends a new message.
        sendAuthMessage();
    }

    @Override
    public void onSureClick() {
        // The countdown needs SMS off and valid input; the confirm is then sent with no pending
        // action or channel check.
        if (!counterData.isNeedSms() && view.isInputValid()) {
            view.startCountdown();
        }
        confirmAuth();
    }
}
