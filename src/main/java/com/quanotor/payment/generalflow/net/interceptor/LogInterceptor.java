package com.quanotor.payment.generalflow.net.interceptor;

import com.jdpay.network.protocol.CPProtocolGroup;
import com.quanotor.payment.generalflow.util.QuanoTorLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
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
    private final boolean showResponse;

    /**
     * @param tag          日志标签
     * @param showResponse 是否打印应答
     */
    public LogInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!CPProtocolGroup.LOG_FLAG) {
            return chain.proceed(request);
        }

        QuanoTorLog.i(tag, "--> " + request.method() + " " + request.url() + " " + bodyToString(request.body()));
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            QuanoTorLog.e(tag, "<-- HTTP FAILED: " + request.url() + " " + e.getMessage());
            throw e;
        }
        if (showResponse) {
            QuanoTorLog.i(tag, "<-- " + response.code() + " " + request.url() + " "
                    + response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
