/*
 * Decides whether a failed HTTP request gets another attempt, based on the retry count, the
 * request's own limits and the exception's class.
 */
package net.jalvovia;

import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

final class RetryHandler {
    private static final HashSet<Class<?>> retryOnExceptions = new HashSet<Class<?>>();
    private static final HashSet<Class<?>> noRetryExceptions = new HashSet<Class<?>>();

    static {
        // hosts that cannot be resolved and failed TLS handshakes or certificate checks are not retried
        addNoRetryException(UnknownHostException.class);
        addNoRetryException(SSLException.class);
    }

    private static void addRetryException(Class<?> exceptionClass) {
        retryOnExceptions.add(exceptionClass);
    }

    private static void addNoRetryException(Class<?> exceptionClass) {
        noRetryExceptions.add(exceptionClass);
    }

    /**
     * The order matters. The request's cap and no-retry flag are checked first, then classes on
     * the retry list win over the no-retry list, and any other exception is retried. With a cap of
     * 3, a count of 3 stops regardless of the exception type.
     */
    public static boolean shouldRetry(Exception e, int retryCount, HttpRequest request) {
        if (retryCount >= request.getMaxRetries() || request.isNoRetry()) {
            return false;
        }
        if (matchesAny(retryOnExceptions, e)) {
            return true;
        }
        if (matchesAny(noRetryExceptions, e)) {
            return false;
        }
        return true; // default: retry
    }

    private static boolean matchesAny(HashSet<Class<?>> classes, Throwable t) {
        Iterator<Class<?>> it = classes.iterator();
        while (it.hasNext()) {
            Class<?> cls = it.next();
            // isInstance also matches subclasses, so an SSLHandshakeException counts as an
            // SSLException.
            if (cls.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

}
