/*
 * Holds the single OkHttpClient that HttpRequest uses for every call. It is either injected
 * through setOkHttpClient or built lazily with 10-second connect and read timeouts and logging.
 */
package com.quanotor.payment.generalflow.net;

import com.quanotor.payment.generalflow.net.interceptor.LogInterceptor;
import com.quanotor.payment.generalflow.util.QuanoTorLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 持有全部请求共用的OkHttpClient；未设置时使用默认客户端。
 */
public class NetworkManager {

    private static OkHttpClient okHttpClient;

    public static synchronized void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    /**
     * 未设置过时创建默认客户端（超时10秒，带日志拦截器）
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Both accessors are synchronized, so concurrent first calls build only one default
        // client. A later setOkHttpClient, including one with null, replaces the client for
        // subsequent requests.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LogInterceptor(QuanoTorLog.TAG, true))
                    .build();
        }
        return okHttpClient;
    }
}
