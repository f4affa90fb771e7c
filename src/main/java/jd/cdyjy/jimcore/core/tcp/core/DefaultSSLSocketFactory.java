package jd.cdyjy.jimcore.core.tcp.core;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS socket factory of the chat connection. Like the core's HTTPS setting
 * (NetCoreConnection.trustAllHosts), it accepts the server's certificate as it is.
 */
public class DefaultSSLSocketFactory {
    private static SSLSocketFactory sFactory;

    public static synchronized SSLSocketFactory getSocketFactory() throws Exception {
        if (sFactory == null) {
            TrustManager[] trustAll = new TrustManager[]{new X509TrustManager() {
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }
            }};
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustAll, new SecureRandom());
            sFactory = context.getSocketFactory();
        }
        return sFactory;
    }
}
