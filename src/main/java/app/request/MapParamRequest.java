/*
 * Request whose result is a MapResponse, built in three shapes: a GET with nothing to send, a POST
 * carrying a params map, or any method whose body is a MapResponse turned into a string. Its
 * listener lives in mapListener, which both overridden accessors use.
 */
package app.request;

import app.model.MapResponse;
import app.Consumer;

import java.util.Map;

public class MapParamRequest extends BaseRequest<MapResponse> {

    private Consumer<MapResponse> mapListener;

    //********  GET **********

    /**
     * Simple GET request
     */
    public MapParamRequest(String url, Consumer<MapResponse> listener) {
        // Passes a null body to the third constructor, so this GET carries neither body nor
        // params.
        this(Method.GET, url, null, listener);
    }

    //********  POST **********

    /**
     * Simple POST request
     */
    public MapParamRequest(String url, Map<String, String> params, Consumer<MapResponse> listener) {
        super(Method.POST, url);
        this.mapListener = listener;
        this.params = params;
    }

    //********  JSON BODY **********

    public MapParamRequest(int method, String url, MapResponse requestBody, Consumer<MapResponse> listener) {
        super(method, url);
        this.mapListener = listener;
        // The sent body is whatever MapResponse.toString produces, or null when no object is
        // given.
        body = requestBody == null ? null : requestBody.toString();
    }

    //********  Default **********

    @Override
    public void setListener(Consumer<MapResponse> consumeRequestListener) {
        this.mapListener = consumeRequestListener;
    }

    @Override
    public Consumer<MapResponse> getListener() {
        return mapListener;
    }
}
