/*
 * Request callback. Subclasses must supply the network check, success, interim-result and finish
 * handlers, while the failure and business-error handlers default to doing nothing.
 */
package com.quanotor.payment.generalflow.core.ui;

import java.io.Serializable;

/**
 * 页面发起的请求的回调。checkNetwork 在请求前调用，返回 false 时不发请求；之后依次回调结果和 onFinish。
 */
public abstract class BaseCallback {

    /**
     * 请求前的网络检查，返回 false 时请求不再发出
     */
    public abstract boolean checkNetwork();

    public abstract void onSuccess(Object data, Serializable tag);

    /**
     * 中间结果，请求尚未结束
     */
    public abstract void onInterimResult(Object data, Serializable message);

    /**
     * 请求失败（网络错误或服务端拒绝），默认不处理
     */
    public void onFailure(int code, String message, String detail) {
    }

    /**
     * 服务端返回的业务错误，result 可带控制信息，默认不处理
     */
    public void onError(String message, String errorCode, Object result) {
    }

    public abstract void onFinish();
}
