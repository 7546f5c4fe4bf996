/*
 * Sends a JSON body by POST through the shared client and reports the outcome through a
 * RequestCallback. onStart runs on the caller's thread before the call is enqueued. The OkHttp
 * callbacks run on a background thread and post their result to the main looper. Every path posts
 * exactly one outcome callback followed by onFinish in the same Runnable. Failures map to fixed
 * codes: ERROR_NETWORK for IO problems, the HTTP status for non-2xx replies, and ERROR_DATA for
 * unparseable bodies.
 */
package com.quanotor.payment.generalflow.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanotor.payment.generalflow.net.NetworkManager;
import com.quanotor.payment.generalflow.net.callback.RequestCallback;
import com.quanotor.payment.generalflow.net.response.JdpayResponse;
import com.quanotor.payment.generalflow.util.JsonUtil;
import com.quanotor.payment.generalflow.util.QuanoTorLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以JSON为请求体的异步POST请求，在主线程发出，结果回到主线程。
 */
public class HttpRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 网络连接失败
     */
    public static final String ERROR_NETWORK = "-1";
    /**
     * 应答无法解析
     */
    public static final String ERROR_DATA = "-2";

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread created this
     * object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 发出请求：先回调onStart，收到应答后回调onResponse / onControlError / onError之一，最后回调onFinish。
     */
    public void post(Context context, String url, String json, final RequestCallback callback) {
        // Called directly, so post must be invoked on the main thread if onStart touches the UI.
        callback.onStart();
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        NetworkManager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "request failed:" + e.getMessage());
                deliverError(callback, ERROR_NETWORK, "网络异常，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The body is read fully before the status check. Closing in finally releases
                    // the response on every path, including a failed read.
                    body = response.body().string();
                } catch (IOException e) {
                    QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "read response failed:" + e.getMessage());
                    deliverError(callback, ERROR_NETWORK, "网络异常，请稍后再试");
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    // Example: an HTTP 502 reply reaches onError with code "502", whatever its
                    // body says.
                    deliverError(callback, String.valueOf(response.code()), "服务繁忙，请稍后再试");
                    return;
                }
                final JdpayResponse jdpayResponse = JsonUtil.jsonToObject(body, JdpayResponse.class);
                if (jdpayResponse == null) {
                    deliverError(callback, ERROR_DATA, "数据异常，请稍后再试");
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The outcome is chosen in order: success first, then a control error when
                        // controlInfo is present, and otherwise a plain error with the server's
                        // code and message.
                        if (jdpayResponse.isSuccess()) {
                            callback.onResponse(jdpayResponse);
                        } else if (jdpayResponse.controlInfo != null) {
                            callback.onControlError(jdpayResponse.message, jdpayResponse.controlInfo);
                        } else {
                            callback.onError(jdpayResponse.code, jdpayResponse.message);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private void deliverError(final RequestCallback callback, final String code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
                callback.onFinish();
            }
        });
    }
}
