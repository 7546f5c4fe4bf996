/*
 * Base class for request listeners. Every hook has an empty default, so a subclass overrides only
 * the outcomes it handles.
 */
package com.quanotor.payment.generalflow.net.callback;

import com.quanotor.payment.generalflow.counter.entity.ControlInfo;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;

/**
 * 网络请求回调，都在主线程调用。顺序：onStart，然后onResponse、onControlError、onError三者之一，最后onFinish。
 */
public abstract class RequestCallback {

    /**
     * 请求发出前
     */
    public void onStart() {
    }

    /**
     * 服务端返回成功（code为"0"）
     */
    public void onResponse(JdpayResponse response) {
    }

    /**
     * 服务端返回错误并带有控制信息
     */
    public void onControlError(String message, ControlInfo controlInfo) {
    }

    /**
     * 服务端返回错误，或网络连接失败、HTTP状态异常、返回数据无法解析
     */
    public void onError(String code, String message) {
    }

    /**
     * 请求结束（成功或失败之后）
     */
    public void onFinish() {
    }

    /**
     * onError的错误码转为数字，不是数字时为-1
     */
    protected static int errorCode(String code) {
        try {
            // Examples: "500" gives 500, while "abc" and null both give -1. HttpRequest's
            // ERROR_NETWORK "-1" also gives -1, so these cases look the same.
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
