/*
 * signUrl parses the url, has sign compute the signature over the url's query and a body, and
 * appends the result as a "sign" parameter; sign skips any "sign" already present, but that
 * parameter stays in the url.
 */
package app.bridge.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

/**
 * Request signing: the query parameters sorted by name ("name=value" joined by "&", "sign"
 * left out), then "&body=" and the body, HMAC-SHA256 with the app's secret, as lower-case hex.
 */
public final class SignUtils {

    private SignUtils() {
    }

    /** The url with "sign=<signature>" added to its query. */
    public static String signUrl(String url, String body, String secret) {
        // An unparsable url makes HttpUrl.parse return null, so the call fails here with
        // IllegalArgumentException.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        return httpUrl.newBuilder().addQueryParameter("sign", sign(httpUrl, body, secret)).build().toString();
    }

    public static String sign(HttpUrl url, String body, String secret) {
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < url.querySize(); i++) {
            String name = url.queryParameterName(i);
            if (!"sign".equals(name)) {
                String value = url.queryParameterValue(i);
                pairs.add(name + "=" + (value == null ? "" : value));
            }
        }
        // Whole "name=value" strings are sorted: for the url query "?b=2&a=1" and the body "{}",
        // the signed text is "a=1&b=2&body={}"; since "=" sorts before letters, "a=1" comes before
        // "ab=1".
        Collections.sort(pairs);
        StringBuilder text = new StringBuilder();
        for (String pair : pairs) {
            text.append(pair).append('&');
        }
        text.append("body=").append(body == null ? "" : body);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives two hex digits per byte, so the signature is 64
                // characters long.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
