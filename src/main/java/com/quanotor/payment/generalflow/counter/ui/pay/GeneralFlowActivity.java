/*
 * Hosts the general counter screens and returns their outcome to the launching activity. onCreate
 * reads a CounterProcessor from the launch intent into the PayFlowManager flowData, and load()
 * sets up tracking and the shared OkHttp client. Each onResume checks two static flags,
 * isCertification and isPaymentPriorityOrder, and starts either a user-info query or a
 * payment-order query. The result of that query opens the first fragment or ends the activity.
 * startPayFlow, startAddBankCard and queryBankCardInfo push the pay, add-card and card-info
 * screens, and each wires a presenter to its fragment with flowData as the shared state. Every
 * finish path puts a CPPayResultInfo, as JSON, in the result intent under one extra key, with a
 * result code for each kind of flow.
 */
package com.quanotor.payment.generalflow.counter.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jdpay.common.bury.autobury.JDPayBury;
import com.quanotor.payment.generalflow.JDPayGeneral;
import com.jd.lib.jdpaygeneral.R;
import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.counter.CounterProcessor;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.BankCardResponse;
import com.quanotor.payment.generalflow.counter.entity.CPPayResultInfo;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.entity.PayChannelData;
import com.quanotor.payment.generalflow.counter.entity.PaymentOrderResult;
import com.quanotor.payment.generalflow.counter.entity.ReturnExtraData;
import com.quanotor.payment.generalflow.counter.entity.UserInfoResult;
import com.quanotor.payment.generalflow.counter.protocol.CPQueryUserInfoParam;
import com.quanotor.payment.generalflow.counter.protocol.JDPQueryPaymentOrderParam;
import com.quanotor.payment.generalflow.counter.request.BankCardInfoRequest;
import com.quanotor.payment.generalflow.counter.ui.addbankcard.AddBankCardFragment;
import com.quanotor.payment.generalflow.counter.ui.addbankcard.AddBankCardHelper;
import com.quanotor.payment.generalflow.counter.ui.addbankcard.AddBankCardPresenter;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.CardInfoFragment;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.CardInfoModel;
import com.quanotor.payment.generalflow.counter.ui.cardinfo.EditCardPresenter;
import com.quanotor.payment.generalflow.counter.ui.paychannel.PayCheckHelper;
import com.quanotor.payment.generalflow.counter.ui.paychannel.PayFragment;
import com.quanotor.payment.generalflow.counter.ui.paychannel.PayPresenter;
import com.quanotor.payment.generalflow.counter.ui.paymentorder.PaymentOrderFragment;
import com.quanotor.payment.generalflow.counter.ui.paymentorder.PaymentOrderModel;
import com.quanotor.payment.generalflow.counter.ui.paymentorder.PaymentOrderPresenter;
import com.quanotor.payment.generalflow.counter.ui.userinfo.UserInfoFragment;
import com.quanotor.payment.generalflow.counter.ui.userinfo.UserInfoModel;
import com.quanotor.payment.generalflow.counter.ui.userinfo.UserInfoPresenter;
import com.quanotor.payment.generalflow.net.NetworkManager;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.interceptor.LogInterceptor;
import com.quanotor.payment.generalflow.net.http.HttpRequest;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.net.ssl.SslUtil;
import com.quanotor.payment.generalflow.util.QuanoTorLog;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.quanotor.payment.generalflow.util.StringUtil;
import com.quanotor.payment.generalflow.util.crypto.CryptoUtil;
import com.quanotor.payment.generalflow.widget.CPSecurityKeyBoard;
import com.quanotor.payment.generalflow.widget.dialog.ControlDialogPresenter;
import com.quanotor.payment.generalflow.widget.ToastUtil;
import com.talrinor.maframe.ResultHandler;
import com.talrinor.maframe.UIData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 连接通用收银台内部流程与外部业务逻辑。
 *
 */

public class GeneralFlowActivity extends CPActivity {

    /**
     * Extra key under which every result intent carries the JSON of a CPPayResultInfo.
     */
    private static final String JDPAY_ACTIVITY_RESULT = "JDPAY_ACCOUNT_RESULT";
    /**
     * Result codes: 3000 ends a query-mode pay flow and 1024 any other pay flow, both through
     * finishWithResult. 6000 ends real-name flows and 7000 ends payment-order flows.
     */
    private static final int JDPAY_SUCCESS = 3000;
    private static final int COUNTER_FINISH = 1024;// 收银台退出
    private static final int REAL_NAME_RESULT = 6000;
    private static final int PAYMENT_ORDER_RESULT = 7000;// 商户支付优先通用

    /**
     * Looked up from the layout in onCreate and attached to this activity; it is null if the
     * layout has no security_keyboard view.
     */
    public CPSecurityKeyBoard securityKeyBoard;

    /**
     * Same object as mUIData, cast in onCreate. It is passed as the flow state to the presenters
     * created here.
     */
    public PayFlowManager flowData = null;


    private ViewGroup fragmentContainer = null;
    private ViewGroup counterBgLayout = null;

    private long lastActionTime = 0;

    @Override
    protected UIData initUIData() {
        return new PayFlowManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast comes after super.onCreate and before loadProcessor, which writes into
        // flowData.
        flowData = (PayFlowManager) mUIData;
        loadProcessor();
        setContentView(R.layout.jdpay_general_flow_activity);

        fragmentContainer = (ViewGroup) findViewById(R.id.jdpay_fragment_container);

        counterBgLayout = (LinearLayout) findViewById(R.id.layout_counter_bg);
        securityKeyBoard = (CPSecurityKeyBoard) findViewById(R.id.security_keyboard);
        if (securityKeyBoard != null)
            securityKeyBoard.attach(this);

        // load() runs only on a fresh start; after a restore from saved state, tracking and
        // network setup are not repeated here.
        if (savedInstanceState == null) {
            load();
        }
    }

    @Override
    protected void load() {
        super.load();

        // With no buryInfo set in CoreConfig, tracking is started from the app source and internal
        // version strings in resources; otherwise it is started from buryInfo.
        if (StringUtil.isEmpty(CoreConfig.buryInfo)) {
            JDPayBury.initBury(getApplicationContext(), getResources().getString(R.string.appSource),
                    getResources().getString(R.string.general_version_internal));
        } else {
            JDPayBury.initBuryInfo(getApplicationContext(), CoreConfig.buryInfo);
        }
        // Runs during onCreate, so it comes before the queries started from onResume.
        initNetwork();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1005 with a TYPE extra of "2" ends the flow, with the flow's current
        // result. data must be non-null for that code, since its extra is read directly. Other
        // codes and types are ignored.
        if (1005 == resultCode) {
            String activeType = data.getStringExtra("TYPE");
            if ("2".equals(activeType)) {
                finishWithResult(null, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while flowData.backEnabled is false. Default back handling applies
        // only when it is true or when there is no flowData.
        if (flowData != null) {
            if (flowData.backEnabled) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The result is serialized with JsonUtil, so the caller receives a string extra rather than an
     * object.
     */
    private Intent buildResultIntent(CPPayResultInfo payResultInfo) {
        String gsonStr = JsonUtil.objectToJson(payResultInfo, CPPayResultInfo.class);
        Intent intent = new Intent();
        intent.putExtra(JDPAY_ACTIVITY_RESULT, gsonStr);
        return intent;
    }

    /**
     * 从启动Intent中读取收银台处理器
     */
    private void loadProcessor() {
        // The processor comes from a serializable extra. When that extra is absent,
        // counterProcessor becomes null and the next onResume finishes the activity.
        Intent intent = getIntent();
        flowData.counterProcessor = (CounterProcessor) intent
                .getSerializableExtra("jdpay_Processer");
    }

    private void queryUserInfo(CPQueryUserInfoParam queryUserInfoParam) {
        // commonData from CoreConfig is attached before the param is serialized, so it travels
        // with the request.
        queryUserInfoParam.setData(CoreConfig.commonData);

        HttpRequest httpRequest = new HttpRequest();
        String queryUserInfoStr = JsonUtil.objectToJson(queryUserInfoParam, CPQueryUserInfoParam.class);
        httpRequest.post(this, UrlConfig.realNameUrl("queryUserInfo"), queryUserInfoStr, new RequestCallback() {

            @Override
            public void onResponse(JdpayResponse response) {
                // The generic result data is written back to JSON and parsed again to turn it into
                // a typed UserInfoResult.
                String responseJson = JsonUtil.objectToJson(response.getResultData(), Object.class);
                UserInfoResult userInfoResult = JsonUtil.jsonToObject(responseJson, UserInfoResult.class);
                // User info that is missing or empty ends the real-name flow as failed with code
                // 6000; otherwise the user-info screen becomes the first fragment.
                if (userInfoResult == null || userInfoResult.isUserInfoEmpty()) {
                    finishRealNameFail(null);
                } else {
                    UserInfoModel userInfoModel = UserInfoModel.create(null, userInfoResult, queryUserInfoParam);
                    UserInfoFragment userInfoFragment = UserInfoFragment.newInstance();
                    // The presenter reference is not kept here; it is built together with the flow
                    // state, model and fragment.
                    new UserInfoPresenter(flowData, userInfoModel, userInfoFragment);
                    startFirstFragment(userInfoFragment);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The message is toasted only while the activity is not finishing and the message
                // is not empty, but the flow is failed in every error case.
                if (!isFinishing()) {
                    if (!StringUtil.isEmpty(message)) {
                        ToastUtil.makeText(message).show();
                    }
                }

                finishRealNameFail(null);
            }

            @Override
            public void onStart() {
                // A progress dialog covers the request unless the activity is already finishing;
                // onFinish dismisses it.
                if (!isFinishing()) {
                    showCustomNetProgress(null);
                }
            }

            @Override
            public void onFinish() {
                dismissCustomProgress();
            }

            @Override
            public void onControlError(String message, ControlInfo controlInfo) {

            }
        });

    }

    /**
     * 查询支付方式
     *
     * @param queryPaymentOrderParam
     */
    private void queryPaymentOrder(JDPQueryPaymentOrderParam queryPaymentOrderParam) {
        // Same request pattern as queryUserInfo, but against the pay-way endpoint and with no
        // progress shown, since onStart and onFinish do nothing.
        queryPaymentOrderParam.setData(CoreConfig.commonData);

        HttpRequest httpRequest = new HttpRequest();
        String jsonStr = JsonUtil.objectToJson(queryPaymentOrderParam,
                JDPQueryPaymentOrderParam.class);
        httpRequest.post(this, UrlConfig.payWayUrl("getPayWays"),
                jsonStr, new RequestCallback() {

                    @Override
                    public void onResponse(JdpayResponse response) {
                        String responseJson = JsonUtil.objectToJson(
                                response.getResultData(), Object.class);
                        PaymentOrderResult paymentOrderResult = JsonUtil
                                .jsonToObject(responseJson,
                                        PaymentOrderResult.class);
                        // A result that cannot be parsed, or none, finishes with
                        // PAYMENT_ORDER_FAIL as an error does.
                        if (paymentOrderResult != null) {
                            PaymentOrderModel paymentOrderModel = new PaymentOrderModel(
                                    queryPaymentOrderParam,
                                    paymentOrderResult);
                            PaymentOrderFragment paymentOrderFragment = PaymentOrderFragment
                                    .newInstance();
                            // Unlike the user-info screen, this presenter is not given flowData.
                            new PaymentOrderPresenter(
                                    paymentOrderFragment,
                                    paymentOrderModel);
                            startFirstFragment(paymentOrderFragment);

                        } else {
                            finishPaymentFail(null);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (!isFinishing()) {
                            if (!StringUtil.isEmpty(message)) {
                                ToastUtil.makeText(message).show();
                            }
                        }

                        // Every error ends the payment-order flow with PAYMENT_ORDER_FAIL and code
                        // 7000.
                        finishPaymentFail(null);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onControlError(String message, ControlInfo controlInfo) {

                    }
                });

    }

    /**
     * Resets the shared flow state. Any exception from reset is logged and swallowed, so the
     * caller continues.
     */
    public void notifyProcessor() {
        try {
            if (flowData != null) {
                flowData.reset();
            }
        } catch (Exception e) {
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "don't known add catch");
        }
    }

    /**
     * payResultInfo may be null: the flow's stored resultInfo is used if there is one, else a new
     * empty one. A non-empty errorCode forces the fail status and guarantees extraData; otherwise
     * the status comes from flowData.payStatus. Example: finishWithResult(null, "E1") with no
     * stored result builds a new info with the fail status, errorCode "E1" and new extraData, then
     * sets code 1024 outside query mode and finishes. flowData must be non-null, as later lines
     * read it unconditionally.
     */
    public void finishWithResult(CPPayResultInfo payResultInfo, String errorCode) {
        if (payResultInfo == null) {
            if (flowData != null && flowData.payResultData != null
                    && flowData.payResultData.resultInfo != null) {
                payResultInfo = flowData.payResultData.resultInfo;
            } else {
                payResultInfo = new CPPayResultInfo();
            }

        }
        if (!TextUtils.isEmpty(errorCode)) {
            payResultInfo.payStatus = "JDP_PAY_FAIL";
            payResultInfo.errorCode = errorCode;
            if (payResultInfo.extraData == null) {
                payResultInfo.extraData = new ReturnExtraData();
            }
        } else {
            payResultInfo.payStatus = flowData.payStatus;
        }
        payResultInfo.payType = flowData.getPayInfo().getPayType();
        // A non-empty extraMsg from the stored result overwrites any extraMsg on the passed-in
        // info.
        if (flowData.payResultData != null && flowData.payResultData.resultInfo != null
                && !TextUtils.isEmpty(flowData.payResultData.resultInfo.extraMsg)) {
            payResultInfo.extraMsg = flowData.payResultData.resultInfo.extraMsg;
        }
        payResultInfo.realNameStatus = flowData.realNameStatus;
        payResultInfo.authName = flowData.authName;
        // Only query mode adds queryStatus and the pay-way list and uses code 3000; every other
        // pay flow returns 1024.
        if (flowData.getPayInfo().isQueryMode()) {
            payResultInfo.queryStatus = flowData.queryStatus;
            if (flowData.payResultData != null && flowData.payResultData.resultInfo != null) {
                payResultInfo.payWayInfoList = flowData.payResultData.resultInfo.payWayInfoList;
            }
            setResult(JDPAY_SUCCESS, buildResultIntent(payResultInfo));
        } else {
            setResult(COUNTER_FINISH, buildResultIntent(payResultInfo));
        }
        super.finish();
    }


    public void startPayFlow(PayChannelData selectedPayChannel, boolean clear) {
        // selectedPayChannel itself must be non-null, as it is dereferenced in the check. If the
        // parameters fail the check, a toast is shown and nothing starts.
        if (flowData == null || flowData.counterProcessor == null
                || flowData.getOrderPayParam() == null || selectedPayChannel.getPayChannel() == null) {
            ToastUtil.makeText("参数错误").show();
            return;
        }

        PayCheckHelper helper = new PayCheckHelper();
        PayFragment fragment = new PayFragment();

        // The fragment is shown only when PayCheckHelper accepts the channel; otherwise nothing is
        // pushed and this method shows no message.
        if (helper.check(flowData, selectedPayChannel)) {
            new PayPresenter(fragment, flowData, helper);
            // When isLastFragment() is true, the pay screen always goes through
            // startFirstFragment. Otherwise clear chooses between startFirstFragment and
            // startFragment.
            if (isLastFragment()) {
                startFirstFragment(fragment);
            } else {
                if (clear) {
                    startFirstFragment(fragment);
                } else {
                    startFragment(fragment);
                }
            }
        }
    }


    public void finishRealNameSuccess(AuthResult resultData) {
        // Carries only realNameStatus, with code 6000. It ends through finish() rather than
        // finishWithResult, so no pay status or pay type is added.
        CPPayResultInfo resultInfo = new CPPayResultInfo();
        resultInfo.realNameStatus = "REAL_NAME_SUCCESS";
        setResult(REAL_NAME_RESULT, buildResultIntent(resultInfo));
        finish();
    }

    public void showControlResult(String message, ControlInfo controlInfo, ControlDialogPresenter controlDialogPresenter) {
        // A dialog is used only when both the control info and a presenter are supplied; otherwise
        // the plain message is toasted.
        if (controlInfo != null && controlDialogPresenter != null) {
            controlDialogPresenter.showControlInfo(controlInfo);
        } else {
            ToastUtil.makeText(message).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 添加银行卡
     */
    public void startAddBankCard(boolean clear) {
        // The add-card screen opens only when AddBankCardHelper.isValid accepts the helper. Unlike
        // startPayFlow, placement depends on clear alone, not on isLastFragment().
        AddBankCardHelper helper = new AddBankCardHelper(flowData, getString(R.string.general_jdpay_counter_add_bankcard));
        if (AddBankCardHelper.isValid(helper)) {
            AddBankCardFragment fragment = AddBankCardFragment.newInstance();
            new AddBankCardPresenter(fragment, flowData, helper);

            if (clear) {
                startFirstFragment(fragment);
            } else {
                startFragment(fragment);
            }
        }
    }

    private void initNetwork() {
        CoreConfig.init();

        try {
            SslUtil.SslParams sslParams = SslUtil.getSslParams(null, null, null);
            // Builds one client with 10-second connect and read timeouts, a logging interceptor,
            // and the SSL socket factory and trust manager from SslUtil. The client is then
            // installed in NetworkManager.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LogInterceptor("TAG", true))
                    .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                    .build();

            NetworkManager.setOkHttpClient(okHttpClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; currentActivity is set afterwards even when handlePendingQuery has
        // just called finish().
        handlePendingQuery();
        CoreConfig.currentActivity = this;
    }

    private void handlePendingQuery() {
        // Without a processor neither query can be built, so the activity closes.
        if (flowData.counterProcessor == null) {
            finish();
            return;
        }
        // The two static flags are one-shot: each is cleared right after its query starts, so
        // later resumes do not query again. Certification wins; with both flags set, the
        // payment-order query waits for the next resume.
        if (JDPayGeneral.isCertification) {
            queryUserInfo(flowData.counterProcessor.getQueryUserInfoParam());
            JDPayGeneral.isCertification = false;
        } else if (JDPayGeneral.isPaymentPriorityOrder) {
            queryPaymentOrder(flowData.counterProcessor.getQueryPaymentOrderInfoParam());
            JDPayGeneral.isPaymentPriorityOrder = false;
        }
    }

    public void finishRealNameFail(AuthResult resultData) {
        CPPayResultInfo resultInfo = new CPPayResultInfo();
        resultInfo.realNameStatus = "REAL_NAME_FAIL";
        setResult(REAL_NAME_RESULT, buildResultIntent(resultInfo));
        finish();
    }

    public void finishPaymentSuccess(AuthResult resultData) {
        CPPayResultInfo resultInfo = new CPPayResultInfo();
        // Payment-order outcomes share code 7000 and differ only in paymentOrderStatus.
        resultInfo.paymentOrderStatus = "PAYMENT_ORDER_SUCCESS";
        setResult(PAYMENT_ORDER_RESULT, buildResultIntent(resultInfo));
        finish();
    }

    public void finishPaymentFail(AuthResult resultData) {
        CPPayResultInfo resultInfo = new CPPayResultInfo();
        resultInfo.paymentOrderStatus = "PAYMENT_ORDER_FAIL";
        setResult(PAYMENT_ORDER_RESULT, buildResultIntent(resultInfo));
        finish();
    }

    public void queryBankCardInfo(PayChannelData selectedPayChannel, boolean clear) {
        // The query-bank-card mark is set before the parameter check, so it stays set even when
        // the method returns early without a message.
        flowData.setQueryBankCard(true);
        if (flowData == null || flowData.counterProcessor == null
                || flowData.getOrderPayParam() == null || selectedPayChannel.getPayChannel() == null) {
            return;
        }

        BankCardInfoRequest infoRequest = new BankCardInfoRequest(this);
        // appId and payParam come from the processor's CPOrderPayParam. The channel id, token and
        // extra info come from the selected channel.
        infoRequest.query(selectedPayChannel.payChannel.id,
                flowData.counterProcessor.getCPOrderPayParam().appId,
                flowData.counterProcessor.getCPOrderPayParam().payParam,
                selectedPayChannel.payChannel.token,
                selectedPayChannel.extraInfo,
                new ResultHandler<BankCardResponse>() {

                    @Override
                    protected void onSuccess(BankCardResponse data, String message) {
                        handleResult(data, message);
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        // A failed request marks the flow as failed and finishes through
                        // finishWithResult, which then takes the status from flowData.payStatus.
                        flowData.payStatus = "JDP_PAY_FAIL";
                        finishWithResult(null, null);
                    }

                    @Override
                    protected void onFinish() {
                        dismissCustomProgress();
                    }

                    @Override
                    protected boolean onStart() {
                        // Returns true without showing progress when the last fragment's name
                        // contains CounterFragment's simple name. Only otherwise is
                        // showNetProgress called, and its result returned.
                        return getLastFragmentName().contains(CounterFragment.class.getSimpleName()) || showNetProgress(null);
                    }

                    @Override
                    protected void onVerifyFailure(String message) {
                        super.onVerifyFailure(message);
                    }

                    private void handleResult(BankCardResponse data, String message) {
                        // The base success handling runs first, before the data is checked.
                        super.onSuccess(data, message);

                        // Missing card info or an empty token is treated like a request failure:
                        // fail status, then finishWithResult.
                        if (flowData == null || selectedPayChannel == null || data == null
                                || data.bankCardInfo == null || TextUtils.isEmpty(data.token)) {
                            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "CPCardBinInfo is null");
                            if (flowData != null) {
                                flowData.payStatus = "JDP_PAY_FAIL";
                            }
                            finishWithResult(null, null);
                        } else {
                            if (data != null
                                    && data.bankCardInfo != null
                                    && data.bankCardInfo.certInfo != null
                                    && !TextUtils.isEmpty(data.bankCardInfo.certInfo.fullName)) {
                                // The card holder's full name is decrypted in place with
                                // CoreConfig.key before the card info is stored on the flow.
                                data.bankCardInfo.certInfo.fullName = CryptoUtil.decrypt(data.bankCardInfo.certInfo.fullName, CoreConfig.key);
                            }

                            // The channel id, token and whole response are stored on the flow
                            // state, and the card info on the selected channel.
                            flowData.payChannelId = selectedPayChannel.getPayChannel().id;

                            selectedPayChannel.bankCardInfo = data.bankCardInfo;
                            flowData.bankCardToken = data.token;
                            flowData.bankCardResponse = data;

                            if (data.bankCardInfo != null) {
                                // The card-info edit screen opens only with cert info and a model
                                // accepted by isCardInfoValid. Otherwise this success leaves the
                                // current screen as it is.
                                if (data.bankCardInfo.certInfo != null) {
                                    String buttonTxt = getString(R.string.general_finish);
                                    String title = getString(R.string.general_counter_update_bankcardinfo);
                                    CardInfoModel cardInfoModel = new CardInfoModel(data.bankCardInfo, data.bankCardInfo.certInfo, title, buttonTxt, selectedPayChannel);
                                    if (CardInfoModel.isCardInfoValid(cardInfoModel)) {
                                        CardInfoFragment cardInfoFragment = CardInfoFragment.newInstance();
                                        new EditCardPresenter(cardInfoFragment, flowData, cardInfoModel);
                                        // Fragment placement follows the same rule as
                                        // startPayFlow.
                                        if (isLastFragment()) {
                                            startFirstFragment(cardInfoFragment);
                                        } else {
                                            if (clear) {
                                                startFirstFragment(cardInfoFragment);
                                            } else {
                                                startFragment(cardInfoFragment);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
