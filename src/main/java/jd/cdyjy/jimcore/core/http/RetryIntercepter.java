package jd.cdyjy.jimcore.core.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tries a request again, up to maxRetry more times, while it fails with an I/O error or an
 * unsuccessful status.
 */
public class RetryIntercepter implements Interceptor {
    private final int mMaxRetry;

    public RetryIntercepter(int maxRetry) {
        mMaxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException last = null;
        for (int attempt = 0; attempt <= mMaxRetry; attempt++) {
            try {
                Response response = chain.proceed(request);
                if (response.isSuccessful() || attempt == mMaxRetry) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("request failed: " + request.url());
    }
}
