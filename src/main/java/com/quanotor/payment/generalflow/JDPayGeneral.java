/*
 * Public entry points for the two flows. Each entry parses the caller's JSON into its parameter
 * class, sets the static flags that mark which query is pending, and launches the flow activity
 * for a result with the parameter wrapped in a CounterProcessor extra. Each entry sets its own
 * flag and clears the other, so at most one flag is true. The environment setter only forwards to
 * UrlConfig, and every URL built after it uses the new index.
 */
package com.quanotor.payment.generalflow;

import android.app.Activity;
import android.content.Intent;

import com.quanotor.payment.generalflow.core.CoreConfig;
import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.counter.CounterProcessor;
import com.quanotor.payment.generalflow.counter.protocol.CPQueryUserInfoParam;
import com.quanotor.payment.generalflow.counter.protocol.JDPQueryPaymentOrderParam;
import com.quanotor.payment.generalflow.counter.ui.pay.GeneralFlowActivity;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.quanotor.payment.generalflow.util.QuanoTorLog;

/**
 * SDK 入口：实名认证与支付优先顺序。两个入口都以 startActivityForResult 打开 GeneralFlowActivity，
 * 结果（6000 / 7000）回到调用方的 onActivityResult。
 */
public class JDPayGeneral {

    /**
     * 实名认证入口的 requestCode
     */
    public static final int REQUEST_CODE_CERTIFICATION = 1001;
    /**
     * 支付优先顺序入口的 requestCode
     */
    public static final int REQUEST_CODE_PAYMENT_ORDER = 1002;

    /**
     * 待发起实名认证，GeneralFlowActivity 发出查询后清除
     */
    public static boolean isCertification = false;
    /**
     * 待发起支付方式查询，GeneralFlowActivity 发出查询后清除
     */
    public static boolean isPaymentPriorityOrder = false;

    /**
     * 选择网络环境：0 测试，1 生产，2 预发
     */
    public static void setmNetworkEnvironmentEnum(int environment) {
        UrlConfig.setEnvironment(environment);
    }

    /**
     * 实名认证。json 为 CPQueryUserInfoParam 的 JSON；无法解析时流程页打开后即关闭。
     */
    public static void certification(Activity activity, String json) {
        // A null param, checked below, still starts the flow with a null processor, so the caller
        // always receives a result.
        CPQueryUserInfoParam param = JsonUtil.jsonToObject(json, CPQueryUserInfoParam.class);
        if (param == null) {
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "certification param is null");
        }
        // A new entry replaces any query still pending from an earlier one.
        isCertification = param != null;
        isPaymentPriorityOrder = false;
        start(activity, param == null ? null : new CounterProcessor(param), REQUEST_CODE_CERTIFICATION);
    }

    /**
     * 支付优先顺序。json 为 JDPQueryPaymentOrderParam 的 JSON；无法解析时流程页打开后即关闭。
     */
    public static void paymentPriorityOrder(Activity activity, String json) {
        JDPQueryPaymentOrderParam param = JsonUtil.jsonToObject(json, JDPQueryPaymentOrderParam.class);
        if (param == null) {
            QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "payment order param is null");
        }
        // Same pattern as certification: the flag is true only when the JSON parsed, and the other
        // entry's flag is cleared.
        isPaymentPriorityOrder = param != null;
        isCertification = false;
        start(activity, param == null ? null : new CounterProcessor(param), REQUEST_CODE_PAYMENT_ORDER);
    }

    /**
     * Without a processor GeneralFlowActivity closes at once, so the caller still gets its result.
     */
    private static void start(Activity activity, CounterProcessor processor, int requestCode) {
        // Sets the application context here too, so callers that skipped init still have one;
        // commonData is not rebuilt by this.
        CoreConfig.appContext = activity.getApplicationContext();
        Intent intent = new Intent(activity, GeneralFlowActivity.class);
        // CounterProcessor is Serializable, so it goes in as a Serializable extra, and the flow
        // activity must read it back under this exact key.
        intent.putExtra("jdpay_Processer", processor);
        activity.startActivityForResult(intent, requestCode);
    }
}
