/*
 * Builds service URLs as a base address plus a path segment. The base address comes from a
 * properties resource next to this class; the resource is loaded once, on first use, and the entry
 * is picked by the current environment index.
 */
package com.quanotor.payment.generalflow.core.config;

import com.quanotor.payment.generalflow.util.QuanoTorLog;

import java.io.InputStream;
import java.util.Properties;

/**
 * 服务端地址。各环境的根地址在url.properties中（env.0 测试，env.1 正式，env.2 预发布）。
 */
public class UrlConfig {

    private static final String PROPERTIES = "url.properties";

    private static Properties urls;

    private static int environment = 0;

    /**
     * 设置网络环境序号
     */
    public static synchronized void setEnvironment(int index) {
        environment = index;
    }

    /**
     * 实名认证接口地址
     */
    public static String realNameUrl(String method) {
        return baseUrl() + "/realname/" + method;
    }

    /**
     * 支付方式接口地址
     */
    public static String payWayUrl(String method) {
        return baseUrl() + "/payway/" + method;
    }

    private static synchronized String baseUrl() {
        // Loads under the class lock on first use. A failed load is logged and leaves an empty
        // Properties, and the load is not retried.
        if (urls == null) {
            urls = new Properties();
            try (InputStream in = UrlConfig.class.getResourceAsStream(PROPERTIES)) {
                urls.load(in);
            } catch (Exception e) {
                QuanoTorLog.e(QuanoTorLog.JDPAY_EXCEPTION, "load " + PROPERTIES + " failed:" + e.getMessage());
            }
        }
        // Example: environment 2 reads key env.2. A missing key returns null, which the callers'
        // string concatenation turns into the text null.
        return urls.getProperty("env." + environment);
    }
}
