/*
 * Sends a JSON POST with the given timeouts and no retries, returning the response body on status
 * 200 and an error marker string otherwise; every exception is caught, so the method never throws.
 */
package com.selroza.risk.util.httputil;

import android.text.TextUtils;

import sdk.base.net.http.client.core.api.HttpClientFactory;
import sdk.base.net.http.client.core.api.Network;
import sdk.base.net.http.client.core.api.NetworkResponse;

public class HttpRequestHelper {

    public static String postRequest(String url, String body, int connectTimeout, int readTimeout) {
        // The default result is kept for any non-200 status or any throwable, including the
        // null-pointer failure when body is null at body.toString().
        String result = "ERR0R_FAIL_HTTP_EXCEPTION";
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(body.toString())) {
                Network.NetworkRequest request = (new Network.NetworkRequest.Builder())
                        .connectTimeout(connectTimeout)
                        .readTimeout(readTimeout)
                        .retryCount(0)
                        .addHeader("Connection", "Keep-Alive")
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-type", "application/json;charset=utf-8").post()
                        .body(body)
                        .url(url)
                        .build();
                NetworkResponse response = HttpClientFactory.create(17).execute(request);
                // Only status 200 replaces the default; for example a 404 returns the HTTP
                // exception marker.
                if (200 == response.getCode()) {
                    result = response.getBody();
                }
            } else {
                result = "ERR0R_FAIL_ERROR_PARAM";
            }
        } catch (Throwable e) {
            // keep the default error result
        }
        return result;
    }
}
