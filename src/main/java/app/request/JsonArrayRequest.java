package app.request;

import app.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayRequest extends BaseRequest<JSONArray> {
    /**
     * Held in its own field, so the inherited listener field stays null; read it only through
     * getListener.
     */
    private Consumer<JSONArray> listener6;


    //********  Json Body **********

    public JsonArrayRequest(int method, String url, JSONObject requestBody, Consumer<JSONArray> listener) {
        super(method, url);
        this.listener6 = listener;
        // A null requestBody leaves body null; otherwise body is the JSON text of requestBody.
        this.body = requestBody == null ? null : requestBody.toString();
    }


    //********  Default **********

    @Override
    public void setListener(Consumer<JSONArray> consumeRequestListener) {
        this.listener6 = consumeRequestListener;
    }

    @Override
    public Consumer<JSONArray> getListener() {
        return listener6;
    }
}
