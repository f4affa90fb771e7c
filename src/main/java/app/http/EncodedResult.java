package app.http;

import java.util.Collections;
import java.util.Map;

/**
 * A request's answer: the decoded data, the HTTP status code and the response headers.
 */
public class EncodedResult<T> {

    private final T data;
    private final int code;
    private final Map<String, String> headers;

    public EncodedResult(T data, int code, Map<String, String> headers) {
        this.data = data;
        this.code = code;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
