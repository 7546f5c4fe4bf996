/*
 * Logs each request and its response around chain.proceed when the global log flag is on; with the
 * flag off, the request passes through untouched. A network failure is logged and then rethrown,
 * so the caller still sees the IOException.
 */
package com.quanotor.payment.generalflow.net.interceptor;

import com.jdpay.network.protocol.CPProtocolGroup;
import com.quanotor.payment.generalflow.util.QuanoTorLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 网络日志：CPProtocolGroup.LOG_FLAG为true时打印请求（方法、地址、请求体）和应答（状态码、应答体）。
 */
public class LogInterceptor implements Interceptor {

    /**
     * 应答体最多打印的字节数
     */
    private static final long MAX_BODY = 64 * 1024;

    private final String tag;

    /**
     * @param tag          日志标签
     * @param showResponse 是否打印应答（调用方都打印，无需记下）
     */
    public LogInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!CPProtocolGroup.LOG_FLAG) {
            return chain.proceed(request);
        }

        Buffer body = new Buffer();
        // The body is copied into a separate buffer for logging, and the request sent onward keeps
        // its own body.
        request.body().writeTo(body);
        QuanoTorLog.i(tag, "--> " + request.method() + " " + request.url() + " " + body.readUtf8());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            QuanoTorLog.e(tag, "<-- HTTP FAILED: " + request.url() + " " + e.getMessage());
            throw e;
        }
        QuanoTorLog.i(tag, "<-- " + response.code() + " " + request.url() + " "
                + response.peekBody(MAX_BODY).string());
        return response;
    }
}
