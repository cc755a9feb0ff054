package com.gartatra.dealer.http;

import com.gartatra.dealer.app.App;
import com.gartatra.dealer.util.AppLog;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

class SslContextFactory {

    private final static String CLIENT_AGREEMENT = "TLS";//使用协议
    private final static String CLIENT_TRUST_PASSWORD = "changeit";//密码
    private final static String CLIENT_TRUST_KEYSTORE = "BKS";//证书存储的类型
    private final static String CLIENT_TRUST_MANAGER = "X509";//信任证书

    private SSLContext sslContext = null;

    /**
     * Builds a new context on every call and overwrites the field. Any exception is only logged,
     * so the result is null when the context could not be fully initialized.
     */
    SSLContext getSslSocket() {

        try {
            sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
            TrustManagerFactory instance = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
            KeyStore keyStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
            // try-with-resources closes the stream before instance.init reads the keystore, which
            // is fully loaded by then.
            try (InputStream resourceAsStream = App.getInstance().getResources().openRawResource(0)) {
                //加载信任证书
                keyStore.load(resourceAsStream, CLIENT_TRUST_PASSWORD.toCharArray());

            }
            instance.init(keyStore);
            sslContext.init(null, instance.getTrustManagers(), null);
        } catch (Exception e) {
            AppLog.logError("SslContextFactory", e.getMessage());
            sslContext = null;
        }

        return sslContext;
    }


}
