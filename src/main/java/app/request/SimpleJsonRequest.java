/*
 * A JsonObjectRequest fixed to GET with no body, taking only a URL and a listener.
 */
package app.request;

import app.Consumer;

import org.json.JSONObject;

public class SimpleJsonRequest extends JsonObjectRequest {

    public SimpleJsonRequest(String url, Consumer<JSONObject> listener) {
        super(Method.GET, url, null, listener);
    }

}
