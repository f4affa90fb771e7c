package app.bridge.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import app.net.toolkit.JsonObjectWrapper;

/**
 * The answer to one request, as the listeners see it: status code, headers, body text, and the
 * parsed result (JSON, or the downloaded file).
 */
public class HttpRequest {

    private final String tag;
    private String body;
    private Map<String, String> headers = Collections.emptyMap();
    private int code;
    private Object result;
    private String resultText;
    private File file;

    public HttpRequest(String tag) {
        this.tag = tag;
    }

    public String getTag() { return tag; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public Map<String, String> getHeaders() { return headers; }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public void setStatusCode(int code) { this.code = code; }

    public int getStatusCode() { return code; }

    public Object getResult() { return result; }

    public void setResult(Object result) { this.result = result; }

    public String getResultText() { return resultText; }

    public void setResultText(String resultText) { this.resultText = resultText; }

    public File getFile() { return file; }

    public void setFile(File file) { this.file = file; }

    /** The body as a JSON object; an empty one when the body is missing or not a JSON object. */
    public JsonObjectWrapper getJSONObject() {
        if (result instanceof JSONObject) {
            return result instanceof JsonObjectWrapper ? (JsonObjectWrapper) result : new JsonObjectWrapper((JSONObject) result);
        }
        try {
            return new JsonObjectWrapper(new JSONObject(body == null ? "" : body));
        } catch (JSONException e) {
            return new JsonObjectWrapper();
        }
    }
}
