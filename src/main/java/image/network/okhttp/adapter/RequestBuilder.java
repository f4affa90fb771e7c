/*
 * Adapts the app's BaseRequest to OkHttp in both directions: createRequest builds the outgoing
 * Request, convertResponse reads a finished Response into an EncodedResult and records the code
 * and body size on the request, and createFailureResult wraps an error with whatever status and
 * headers exist. The type of the result data is chosen by the request's class, so a new request
 * type needs its own branch in convertResponse.
 */
package image.network.okhttp.adapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.EncodedResult;
import app.http.error.FetchFailure;
import app.request.ByteArrayRequest;
import app.request.JsonArrayRequest;
import app.request.JsonObjectRequest;
import app.request.BaseRequest;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Turns a BaseRequest into an OkHttp request (method, url, headers, JSON body or form params, the
 * request's tag) and an OkHttp response into the result type of the request: bytes, JSONObject,
 * JSONArray or text.
 */
public class RequestBuilder implements ResponseConverter<Request, Response> {

    /**
     * Media type for raw string bodies; form params get OkHttp's own form encoding instead.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Request createRequest(BaseRequest<?> fetchState) {
        Request.Builder builder = new Request.Builder().url(fetchState.getUrl()).tag(fetchState.getTag());
        Map<String, String> headers = fetchState.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null key or value are dropped silently rather than failing the
                // build.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        RequestBody body = null;
        // A raw body wins: when getBody is set, the params map is ignored.
        if (fetchState.getBody() != null) {
            body = RequestBody.create(JSON, fetchState.getBody());
        } else if (fetchState.getParams() != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : fetchState.getParams().entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        switch (fetchState.getMethod()) {
            case BaseRequest.Method.POST:
                // OkHttp rejects POST and PUT without a body, so an empty byte body is sent
                // instead.
                builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
                break;
            case BaseRequest.Method.PUT:
                builder.put(body != null ? body : RequestBody.create(null, new byte[0]));
                break;
            case BaseRequest.Method.DELETE:
                if (body != null) {
                    builder.delete(body);
                } else {
                    builder.delete();
                }
                break;
            // Any other method becomes GET, and a body or params built above are dropped.
            default:
                builder.get();
        }
        return builder.build();
    }

    @Override
    public EncodedResult<?> convertResponse(BaseRequest<?> fetchState, Response response) throws IOException, JSONException {
        Map<String, String> headers = headers(response);
        fetchState.setResponseCode(response.code());
        // The whole body is read into memory; a response without a body counts as zero bytes.
        byte[] bytes = response.body() != null ? response.body().bytes() : new byte[0];
        fetchState.setBodySize(bytes.length);
        Object data;
        // The branch follows the request's class; malformed JSON throws JSONException to the
        // caller instead of producing a result.
        if (fetchState instanceof ByteArrayRequest) {
            data = bytes;
        } else if (fetchState instanceof JsonObjectRequest) {
            data = new JSONObject(new String(bytes, "UTF-8"));
        } else if (fetchState instanceof JsonArrayRequest) {
            data = new JSONArray(new String(bytes, "UTF-8"));
        } else {
            data = new String(bytes, "UTF-8");
        }
        return new EncodedResult<Object>(data, response.code(), headers);
    }

    @Override
    public FetchFailure createFailureResult(BaseRequest<?> fetchState, Exception e, Response errorResponse) {
        if (errorResponse == null) {
            // No response at all, e.g. a connection failure, gives code -1 and null headers.
            return new FetchFailure(e, -1, null);
        }
        return new FetchFailure(e, errorResponse.code(), headers(errorResponse));
    }

    /**
     * Keeps one value per header name, so repeated headers lose all but one.
     */
    private static Map<String, String> headers(Response response) {
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        return headers;
    }
}
