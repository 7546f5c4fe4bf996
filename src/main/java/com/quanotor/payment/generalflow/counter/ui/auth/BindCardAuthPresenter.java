/*
 * Replaces the base click handlers with a two-request real-name auth for a bound card. execute
 * runs the base setup, shows the confirm button and seeds signResult from counterData.
 * onCheckCodeClick posts the card ids and sign data, and its response updates signResult.
 * onSureClick posts the entered code with that signResult. A finished confirm either ends
 * real-name auth with the bank card result or opens a verify page when the response carries an
 * auth description.
 */
package com.quanotor.payment.generalflow.counter.ui.auth;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.counter.entity.AuthBizParam;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.BankCardInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.protocol.CPAuthConfirmParam;
import com.quanotor.payment.generalflow.counter.protocol.CPAuthParam;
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
 * Auth presenter for the bind-card real-name flow. onCheckCodeClick requests a code from
 * "fastAuth", and onSureClick confirms it through "fastAuthConfirm".
 */
public class BindCardAuthPresenter extends BaseAuthPresenter {

    public BindCardAuthPresenter(@NonNull NotReceiveSmsContract.SmsView view, @NonNull PayFlowManager payService, @NonNull PayFlowState counterData) {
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
     * A stored sign result seeds signResult, so a confirm sent without a new code request still
     * carries one. An empty value leaves signResult unchanged.
     */
    private void restoreSignResult() {
        if (!TextUtils.isEmpty(counterData.getSignResult()))
            signResult = counterData.getSignResult();
    }


    private void requestAuthCode() {

        CPAuthParam cpAuthParam = new CPAuthParam();
        // A fresh BankCardInfo is filled from the real-name info on each request: card id, user
        // info id and the real-name flag.
        BankCardInfo bankCardInfo = new BankCardInfo();
        bankCardInfo.setCardId(counterData.getRealNameInfo().getCardId());
        bankCardInfo.setUserInfoId(counterData.getRealNameInfo().getUserInfoId());
        bankCardInfo.setNeedRealNameAuth(counterData.getRealNameInfo().getNeedRealNameAuth());

        cpAuthParam.setSignData(counterData.getRealNameInfo().getSignData());
        cpAuthParam.copyBaseParam(counterData.getAuthParam());
        AuthBizParam authBizParam = new AuthBizParam();
        authBizParam.setBankCard(bankCardInfo);
        // Only the bank card goes into the biz data; it is turned into JSON and encrypted with
        // CoreConfig.key before it is set.
        cpAuthParam.setBizData(CryptoUtil.encrypt(JsonUtil.objectToJson(authBizParam, AuthBizParam.class), CoreConfig.key));

        // With no host activity no request is made, so no loading is shown.
        if (view.getHostActivity() != null) {
            HttpRequest req = new HttpRequest();
            String json = JsonUtil.objectToJson(cpAuthParam, CPAuthParam.class);
            req.post(view.getHostActivity(), UrlConfig.realNameUrl("fastAuth"), json, new RequestCallback() {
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
                }

                @Override
                public void onError(String code, String msg) {
                    // An error with an empty message shows nothing.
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

    /**
     * Sends the code the user entered together with the signResult from the last code request or
     * the restored sign result.
     */
    private void confirmAuth() {

        CPAuthConfirmParam cpAuthConfirmParam = new CPAuthConfirmParam();
        BankCardInfo bankCardInfo = new BankCardInfo();
        bankCardInfo.setCardId(counterData.getRealNameInfo().getCardId());
        bankCardInfo.setUserInfoId(counterData.getRealNameInfo().getUserInfoId());
        bankCardInfo.setNeedRealNameAuth(counterData.getRealNameInfo().getNeedRealNameAuth());

        AuthBizParam authBizParam = new AuthBizParam();
        authBizParam.setBankCard(bankCardInfo);
        // The code is read from the view at the moment of the click.
        authBizParam.setActiveCode(view.getInputText());

        cpAuthConfirmParam.setBizData(CryptoUtil.encrypt(JsonUtil.objectToJson(authBizParam, AuthBizParam.class), CoreConfig.key));
        // This is null if no code request succeeded and no stored sign result existed.
        cpAuthConfirmParam.setSignResult(signResult);
        cpAuthConfirmParam.setSignData(counterData.getRealNameInfo().getSignData());
        cpAuthConfirmParam.copyBaseParam(counterData.getAuthParam());

        if (view.getHostActivity() != null) {
            HttpRequest req = new HttpRequest();
            String json = JsonUtil.objectToJson(cpAuthConfirmParam, CPAuthConfirmParam.class);
            req.post(view.getHostActivity(), UrlConfig.realNameUrl("fastAuthConfirm"), json, new RequestCallback() {
                @Override
                public void onStart() {
                    // The confirm uses the activity's own progress, not the view loading that the
                    // code request uses.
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
     * Base setup runs first, then the confirm button and its text. The stored sign result is
     * restored last.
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
        // Skips the base card-pay resend and pending action and only requests a new code.
        requestAuthCode();
    }

    @Override
    public void onSureClick() {
        if (!counterData.isNeedSms() && view.isInputValid()) {
            view.startCountdown();
        }
        // Unlike the base, the confirm is sent with no pending action and no channel check.
        confirmAuth();
    }
}
