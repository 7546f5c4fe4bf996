/*
 * Sends the two pay-flow SMS requests. repeatActiveCode wraps the signed data and the repeat
 * parameter in a RepeatParam, and reSendSmsPay sends a whole PayRequest. Both go through send to
 * payWayUrl endpoints, and send maps each HTTP outcome onto the BaseCallback. The class has no
 * instance fields, so one object can serve any number of calls.
 */
package com.quanotor.payment.generalflow.counter.ui.pay;

import com.quanotor.payment.generalflow.core.config.UrlConfig;
import com.quanotor.payment.generalflow.core.ui.BaseCallback;
import com.quanotor.payment.generalflow.core.ui.CPActivity;
import com.quanotor.payment.generalflow.counter.entity.AuthResult;
import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.counter.protocol.PayRequest;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.http.HttpRequest;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.util.JsonUtil;

import java.io.Serializable;

/**
 * 支付流程中的短信请求。结果经 BaseCallback 返回：先 checkNetwork，然后 onSuccess（AuthResult）、
 * onError（服务端错误，带控制信息）或 onFailure（其他失败）之一，最后 onFinish。
 */
public class PayApi implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 重新获取验证码
     */
    public void repeatActiveCode(CPActivity activity, String tdSignedData, String repeatParam, BaseCallback callback) {
        RepeatParam param = new RepeatParam();
        param.tdSignedData = tdSignedData;
        // Both strings are copied as given; nothing checks them for null before conversion to
        // JSON.
        param.repeatParam = repeatParam;
        send(activity, UrlConfig.payWayUrl("repeatActiveCode"), JsonUtil.objectToJson(param, RepeatParam.class), callback);
    }

    /**
     * 重新发送支付短信
     */
    public void reSendSmsPay(CPActivity activity, PayRequest payRequest, BaseCallback callback) {
        // The PayRequest is handed to JsonUtil as it stands; nothing here copies or filters its
        // fields.
        send(activity, UrlConfig.payWayUrl("reSendSmsPay"), JsonUtil.objectToJson(payRequest, PayRequest.class), callback);
    }

    private void send(CPActivity activity, String url, String json, final BaseCallback callback) {
        // When this returns false nothing is sent, and no onFinish follows either.
        if (!callback.checkNetwork()) {
            return;
        }
        new HttpRequest().post(activity, url, json, new RequestCallback() {
            @Override
            public void onResponse(JdpayResponse response) {
                callback.onSuccess(response.getResultData(AuthResult.class), response.message);
            }

            @Override
            public void onControlError(String message, ControlInfo controlInfo) {
                // A control error goes to onError with null as the second argument and keeps its
                // ControlInfo, unlike the other error path.
                callback.onError(message, null, controlInfo);
            }

            @Override
            public void onError(String code, String message) {
                // Other errors go to onFailure with the code converted by errorCode, plus the raw
                // code string as the third argument.
                callback.onFailure(errorCode(code), message, code);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    /**
     * 重新获取验证码的请求
     */
    private static class RepeatParam implements Serializable {

        private static final long serialVersionUID = 1L;

        String tdSignedData;
        String repeatParam;
    }
}
