package app.request;

import app.model.JsonResponse;
import app.Consumer;

import org.json.JSONObject;

public class JsonObjectBodyRequest extends BaseRequest<JsonResponse> {

    /**
     * Held in its own field, so the inherited listener field stays null; read it only through
     * getListener.
     */
    private Consumer<JsonResponse> listener4;

    public JsonObjectBodyRequest(int method, String url, JSONObject requestBody, Consumer<JsonResponse> listener) {
        super(method, url);
        listener4 = listener;
        // A null requestBody leaves body null; otherwise body is the JSON text of requestBody at
        // construction time.
        body = requestBody == null ? null : requestBody.toString();
    }

    @Override
    public void setListener(Consumer<JsonResponse> consumeRequestListener) {
        listener4 = consumeRequestListener;
    }

    @Override
    public Consumer<JsonResponse> getListener() {
        return listener4;
    }
}
