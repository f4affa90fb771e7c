/*
 * Adds the session cookie, a fixed Referer and a commonParameters header to requests that have no
 * Cookie header yet. Requests that already carry one go on with their headers unchanged.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {

    final ApiModule module;

    final String cookie;
    final String commonParams;

    HeaderInterceptor(ApiModule module, String cookie, String commonParams) {
        this.module = module;
        this.cookie = cookie;
        this.commonParams = commonParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // TextUtils.isEmpty treats a missing (null) header and an empty one alike, so both get the
        // defaults. addHeader appends rather than replaces, which leaves a single Cookie here
        // because none is present.
        if (TextUtils.isEmpty(chain.request().header("Cookie"))) {
            Request request = builder.addHeader("Cookie", cookie)
                    .addHeader("Referer", "https://app-gateway.example")
                    .addHeader("commonParameters", commonParams).build();
            return chain.proceed(request);
        }
        return chain.proceed(builder.build());
    }

}
