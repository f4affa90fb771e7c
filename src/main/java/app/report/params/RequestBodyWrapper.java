/*
 * Wraps a request body into the encoded form BodyEncoder produces from a parameter map.
 */
package app.report.params;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestBodyWrapper {

    public static String wrapBody(String body) {
        Map<String, String> params = new HashMap<>();
        // A null or empty body leaves the map empty, so the encoder receives no body entry at all.
        if (!TextUtils.isEmpty(body)) {
            params.put("body", body);
        }
        return BodyEncoder.encode(params);
    }

}
