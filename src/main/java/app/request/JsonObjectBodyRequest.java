/*
 * Request whose result is a JsonResponse. It sends a JSONObject body converted with toString, or
 * no body when that object is null. Its listener is kept in responseListener, which the overridden
 * accessors use instead of the inherited field.
 */
package app.request;

import app.model.JsonResponse;
import app.Consumer;

import org.json.JSONObject;

public class JsonObjectBodyRequest extends BaseRequest<JsonResponse> {

    private Consumer<JsonResponse> responseListener;

    public JsonObjectBodyRequest(int method, String url, JSONObject requestBody, Consumer<JsonResponse> listener) {
        super(method, url);
        responseListener = listener;
        body = requestBody == null ? null : requestBody.toString();
    }

    @Override
    public void setListener(Consumer<JsonResponse> consumeRequestListener) {
        responseListener = consumeRequestListener;
    }

    @Override
    public Consumer<JsonResponse> getListener() {
        return responseListener;
    }
}
