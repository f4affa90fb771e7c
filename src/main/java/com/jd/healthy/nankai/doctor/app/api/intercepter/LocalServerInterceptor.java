package com.jd.healthy.nankai.doctor.app.api.intercepter;

import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * When the setting {@link DoctorHelperApi#LOCAL_SERVER_PROPERTY} names a server (e.g.
 * http://127.0.0.1:8080), every request goes to it, path and query kept: the services also name
 * hosts of their own in their paths, not only BASE_URL. The query is sent in its strict URI form
 * (e.g. the chat core's raw JSON parameters get their braces escaped). Unset, requests pass unchanged.
 */
public class LocalServerInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = HttpUrl.get(request.url().uri()).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
