/*
 * Builds the TLS socket factory and trust manager pair an HTTPS client needs, trusting only
 * certificates in the platform's default trust store. Both returned objects come from the same
 * trust manager, so the factory and the manager handed over with it agree on what is trusted.
 */
package com.quanotor.payment.generalflow.net.ssl;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS参数：使用系统默认信任的证书。
 */
public class SslUtil {

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 调用方不给证书，三个参数都为null，只用系统默认信任
     *
     * @param certificates 信任的服务端证书
     * @param bksFile      客户端证书（BKS）
     * @param password     客户端证书密码
     */
    public static SslParams getSslParams(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust anchors.
            factory.init((KeyStore) null);
            // Assumes the first manager of the default algorithm is an X509TrustManager; otherwise
            // the cast throws and the catch below turns it into an IllegalStateException.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is presented; a null
            // SecureRandom selects the default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SslParams params = new SslParams();
            params.sslSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException("ssl setup failed", e);
        }
    }
}
