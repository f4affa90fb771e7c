package app.http.error;

import java.util.Map;

import app.http.EncodedResult;

/**
 * A failed request: the exception, with the status code and headers when a response came.
 */
public class FetchFailure extends EncodedResult<Object> {

    private final Exception exception;

    public FetchFailure(Exception exception, int code, Map<String, String> headers) {
        super(null, code, headers);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return exception == null ? "" : String.valueOf(exception.getMessage());
    }
}
