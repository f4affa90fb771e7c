/*
 * Decides whether a URL string may be treated as secure and reports the verdict through a callback
 * instead of a return value. checkUrl parses the string with OkHttp's HttpUrl and accepts only an
 * http or https scheme. It then requires the host to end with one of the suffixes in
 * TRUSTED_DOMAINS. Any failed step leaves the verdict false.
 */
package com.jd.healthy.nankai.doctor.app.url;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * @description URL 安全检测器
 */
public class UrlSecurityChecker {

    /**
     * 检测URL是否安全的回调
     */
    public static interface URLSecurityCheckListener {
        /**
         * 检测url是否安全的回调
         *
         * @param url URL
         * @param isSecurity 是否安全
         */
        void onResult(String url, boolean isSecurity);
    }

    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";

    /**
     * 可信域名
     */
    private static final String[] TRUSTED_DOMAINS = new String[]{
            ".jd.com",
            ".healthjd.com",
            ".yiyaojd.com",
            ".360buyimg.com",
    };

    /**
     * The listener is called synchronously on the calling thread with the original string. It is
     * skipped when null, in which case the verdict is simply dropped.
     */
    public static void checkUrl(@NonNull String url, @Nullable URLSecurityCheckListener listener) {
        boolean isSecurityUrl = false;
        // HttpUrl.parse returns null for a string it cannot parse, and the scheme check turns that
        // null into false.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (checkUrlScheme(httpUrl)) {
            isSecurityUrl = checkUrlHost(httpUrl);
        }
        if (null != listener) {
            listener.onResult(url, isSecurityUrl);
        }
    }

    /**
     * 检查URL的协议Scheme
     *
     * @param httpUrl 输入的URL
     */
    private static boolean checkUrlScheme(@Nullable HttpUrl httpUrl) {
        boolean result = null != httpUrl
                && null != httpUrl.scheme()
                && (httpUrl.scheme().toLowerCase(Locale.CHINA).equals(SCHEME_HTTP)
                || httpUrl.scheme().toLowerCase(Locale.CHINA).equals(SCHEME_HTTPS));
        return result;
    }

    /**
     * 检查URL的主机Host
     *
     * @param httpUrl 输入的URL
     */
    private static boolean checkUrlHost(@Nullable HttpUrl httpUrl) {
        boolean result = false;
        if (null != httpUrl && null != httpUrl.host()) {
            for (String domain : TRUSTED_DOMAINS) {
               // Each suffix carries a leading dot, so a subdomain host matches, but a host equal
               // to the suffix without its dot does not.
               boolean isTrust  = httpUrl.host().endsWith(domain);
               if(isTrust){
                   result = true;
                   break;
               }
            }
        }
        return result;
    }
}
