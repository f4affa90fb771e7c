/* Stand-in for Stetho's OkHttp interceptor (a debugging bridge, served by no registry here): requests pass through. */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for Stetho's network interceptor (a debugging bridge to a desktop inspector; the
 * library is not served by a registry reachable here): requests pass through unchanged.
 */
public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
