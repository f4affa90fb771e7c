/*
 * OkHttp interceptor that lets each request proceed, then logs its URL, request body, headers and
 * response body at verbose level under the HTTP_LOG tag. Request bodies are written into a fresh
 * buffer, and response bodies are read from a clone of the source's buffer, so the body handed
 * back to the caller is still unread. Unsuccessful or null responses log an empty body, and both
 * bodies are decoded as UTF-8 whatever their declared charset.
 */
package com.jd.healthy.nankai.doctor.app.e;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 记录网络请求日志的拦截器
 */
public class HttpLogInterceptor implements Interceptor {

    /**
     * 网络请求的tag，标记
     */
    private static final String TAG = "HTTP_LOG";

    /**
     * 网络拦截器
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // If proceed throws, the exception propagates and nothing is logged for that request.
        String headers = request.headers().toString();

        Response response = chain.proceed(request);
        AppLog.verbose(TAG, String.format("...\n请求链接：%s\n请求参数：%s\n请求头部：%s\n请求响应%s", request.url(), bodyToString(request), headers, responseToString(response)));
        return response;
    }

    /**
     * 将response转化为可读String
     */
    private String responseToString(Response response) {
        String rstStr = "";
        if (response == null || !response.isSuccessful()) {
            return rstStr;
        }
        ResponseBody responseBody = response.body();

        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        try {
            //网络请求变成缓存
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();

        Charset charset = Charset.forName("utf-8");
        //读取的长度
        if (contentLength != 0) {
            rstStr = buffer.clone().readString(charset);
        }

        return rstStr;
    }

    /**
     * 将request转化为可读String
     */
    private String bodyToString(final Request request) {
        if (request == null) {
            return "";
        }
        String rstStr = "";
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return rstStr;
        }
        try {
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            rstStr = buffer.readString(Charset.forName("utf-8"));
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return rstStr;
    }
}
