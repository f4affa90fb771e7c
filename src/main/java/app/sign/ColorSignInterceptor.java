/*
 * Works as an OkHttp interceptor that rewrites each outgoing URL into a signed one. It adds an
 * appid parameter and a timestamp parameter, takes the business "body" payload from the query
 * string or the form body, and hands the URL, payload and secret to SignUtils.signUrl. If appId or
 * secret is empty, the URL is left unchanged. Any failure while signing is logged, and the request
 * goes ahead with its original URL.
 */
package app.sign;

import android.text.TextUtils;

import app.bridge.network.SignUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ColorSignInterceptor implements Interceptor {
    public static final String TAG = "ColorSignInterceptor";
    private String appId;
    private String secret;

    public ColorSignInterceptor(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }

    /**
     * Splits form text on '&' and '='. Only pairs with exactly one '=' and a non-empty value are
     * kept, so "a=1&b=&c=x=y" yields just {a=1}. A repeated key keeps its last value. Values are
     * not decoded here.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>(0);
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        String[] array = query.split("&");
        for (int i = 0; i < array.length; i++) {
            String parameter = array[i];
            String[] v = parameter.split("=");
            if (v.length == 2) {
                params.put(v[0], v[1]);
            }
        }
        return params;
    }

    private HttpUrl buildSignedUrl(Request request) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            return request.url();
        }
        // The body is read before the URL is changed because a GET request carries its payload in
        // the original query string.
        String colorBody = extractBody(request);
        String colorUrl = request.url().newBuilder()
                .addQueryParameter("appid", appId)
                .addQueryParameter("", String.valueOf(System.currentTimeMillis()))
                .build()
                .toString();
        // The millisecond timestamp makes each signed URL different, even for identical requests.
        String signedUrl = SignUtils.signUrl(colorUrl, colorBody, secret);
        return HttpUrl.parse(signedUrl);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            // The Throwable catch leaves the builder with the request's original URL, so a signing
            // failure never blocks the call.
            builder.url(buildSignedUrl(request));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return chain.proceed(builder.build());
    }

    public static String extractBody(Request request) {
        // "{}" is the fallback when there is no payload, for example a GET without a body
        // parameter or a POST whose form lacks "body".
        String colorBody = "{}";
        if (TextUtils.equals("GET", request.method())) {
            // queryParameter already returns a decoded value, so only the form-body branch needs
            // URLDecoder.
            String body = request.url().queryParameter("body");
            if (!TextUtils.isEmpty(body)) {
                colorBody = body;
            }
        } else {
            String requestBody = bodyToString(request.body());
            if (!TextUtils.isEmpty(requestBody)) {
                Map<String, String> map = parseQuery(requestBody);
                if (map != null && map.containsKey("body")) {
                    try {
                        colorBody = URLDecoder.decode(map.get("body"), "UTF-8");
                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                        unsupportedEncodingException.printStackTrace();
                    }
                }
            }
        }
        return colorBody;
    }

    /**
     * Returns "" for a null body and "{}" when writing the body fails. Both results make
     * extractBody keep its "{}" default.
     */
    public static String bodyToString(RequestBody body) {
        try {
            okio.Buffer buffer = new okio.Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (IOException e) {
            return "{}";
        }
    }
}
