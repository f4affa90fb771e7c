/*
 * Holds an HTTP result filled in through the setters: status code, headers and raw body bytes.
 * Readers decode the body as text using the charset named in the Content-Type header, falling back
 * to UTF-8. The text can then be parsed into JSON, with null returned when the body is absent or
 * not valid JSON. isSuccessful treats any 2xx status as success.
 */
package net.jalvovia;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResponse {
    // Fields
    private int statusCode;
    private Map<String, String> headers;
    private byte[] body;

    // --- Conversion: byte[] → String ---
    private String getBodyString() {
        // A missing body reads as an empty string rather than null.
        if (body == null) return "";
        String charset = parseCharset(headers, "UTF-8");
        try {
            return new String(body, charset);
        } catch (UnsupportedEncodingException e) {
            // When the named charset is not supported, the platform default charset is used
            // instead.
            return new String(body);
        }
    }

    // --- Conversion: byte[] → JSONObject ---
    public final JSONObject getJsonObject() {
        // Parse failures are swallowed, so callers only need a null check; a JSONException is also
        // printed.
        if (body == null) return null;
        String json = getBodyString();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    // --- Conversion: byte[] → JSONArray ---
    private JSONArray getJsonArray() {
        if (body == null) return null;
        String json = getBodyString();
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    // --- Status check ---
    public final boolean isSuccessful() {
        // For example, 204 counts as success, while 199 and 300 do not.
        return statusCode >= 200 && statusCode < 300;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    // --- Setters ---
    public final void setStatusCode(int code) {
        statusCode = code;
    }

    public final void setBody(byte[] data) {
        body = data;
    }

    public final void setHeaders(Map<String, String> h) {
        headers = h;
    }

    // --- Private helpers ---
    private byte[] getBody() {
        return body;
    }

    private Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Only the exact key Content-Type and the exact parameter name charset are matched. For
     * text/html; charset=ISO-8859-1 the split gives text/html and charset=ISO-8859-1. The first
     * part is skipped, the second is trimmed and split on =, and ISO-8859-1 is returned. A missing
     * header or a parameter without = yields the default.
     */
    private static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers == null || headers.isEmpty()) {
            return defaultCharset;
        }
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] parts = contentType.split(";");
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].trim().split("=");
                if (kv.length == 2 && kv[0].equals("charset")) {
                    return kv[1];
                }
            }
        }
        return defaultCharset;
    }

    private String getCharset(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return "UTF-8";
        }
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] parts = contentType.split(";");
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].trim().split("=");
                if (kv.length == 2 && kv[0].equals("charset")) {
                    return kv[1];
                }
            }
        }
        return "UTF-8";
    }
}
