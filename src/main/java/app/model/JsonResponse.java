package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object sent or answered by a request; its text is the JSON.
 */
public class JsonResponse extends JSONObject {

    public JsonResponse() {
        super();
    }

    public JsonResponse(String json) throws JSONException {
        super(json);
    }
}
