/*
 * Turns a string map into sorted, UTF-8 URL-encoded form text.
 */
package app.report.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/** A request body as form text: name=value pairs, URL-encoded in UTF-8, sorted by name, joined by "&". */
final class BodyEncoder {
    private BodyEncoder() {
    }

    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            // The TreeMap copy sorts by name, so equal maps encode alike; e.g. {b=2, a=x y} gives
            // a=x+y&b=2. A null key or value throws NullPointerException.
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform; the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
