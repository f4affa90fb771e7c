package jd.cdyjy.jimcore.core.tcp.core;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TLS socket factory of the chat connection. It checks the server's certificate
 * against the platform's trusted certificate authorities.
 */
public class DefaultSSLSocketFactory {
    private static SSLSocketFactory sFactory;

    public static synchronized SSLSocketFactory getSocketFactory() throws Exception {
        if (sFactory == null) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            sFactory = context.getSocketFactory();
        }
        return sFactory;
    }
}
