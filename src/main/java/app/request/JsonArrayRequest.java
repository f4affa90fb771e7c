/*
 * Request whose result is a JSONArray. The constructor turns a JSONObject body into the inherited
 * string body with toString, keeping null as null. The listener lives in arrayListener, which both
 * overridden accessors read and write.
 */
package app.request;

import app.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayRequest extends BaseRequest<JSONArray> {
    private Consumer<JSONArray> arrayListener;


    //********  Json Body **********

    public JsonArrayRequest(int method, String url, JSONObject requestBody, Consumer<JSONArray> listener) {
        super(method, url);
        this.arrayListener = listener;
        this.body = requestBody == null ? null : requestBody.toString();
    }


    //********  Default **********

    @Override
    public void setListener(Consumer<JSONArray> consumeRequestListener) {
        this.arrayListener = consumeRequestListener;
    }

    @Override
    public Consumer<JSONArray> getListener() {
        return arrayListener;
    }
}
