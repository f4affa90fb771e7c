/*
 * Request whose result is a JSONObject, built in three shapes: a GET with nothing to send, a POST
 * carrying a params map, or any method with a JSONObject body turned into a string. Its listener
 * is kept in objectListener, read and written by both overridden accessors.
 */
package app.request;

import app.Consumer;

import java.util.Map;

import org.json.JSONObject;

public class JsonObjectRequest extends BaseRequest<JSONObject> {

    private Consumer<JSONObject> objectListener;

    /**
     * Simple GET request
     */
    public JsonObjectRequest(String url, Consumer<JSONObject> listener) {
        // Delegates to the body constructor with a null body, so this GET ends up with neither
        // body nor params.
        this(Method.GET, url, null, listener);
    }

    /**
     * Simple POST request
     */
    public JsonObjectRequest(String url, Map<String, String> params, Consumer<JSONObject> listener) {
        // The POST form variant stores the params map and leaves body null.
        super(Method.POST, url);
        this.objectListener = listener;
        this.params = params;
    }

    public JsonObjectRequest(int method, String url, JSONObject requestBody, Consumer<JSONObject> listener) {
        super(method, url);
        this.objectListener = listener;
        this.body = requestBody == null ? null : requestBody.toString();
    }

    //********  Default **********

    @Override
    public void setListener(Consumer<JSONObject> consumeRequestListener) {
        objectListener = consumeRequestListener;
    }

    @Override
    public Consumer<JSONObject> getListener() {
        return objectListener;
    }
}
