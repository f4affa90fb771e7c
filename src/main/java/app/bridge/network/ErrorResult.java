package app.bridge.network;

import app.http.error.FetchFailure;

/**
 * A failed request: the cause, an error code (the HTTP status when a response came, else -1), and
 * the response when there was one.
 */
public class ErrorResult extends Exception {

    private final int errorCode;
    private final HttpRequest httpResponse;

    public ErrorResult(Throwable cause) {
        this(cause, null);
    }

    public ErrorResult(FetchFailure failure) {
        super(failure.getMessage(), failure.getException());
        this.errorCode = failure.getCode();
        this.httpResponse = null;
    }

    public ErrorResult(Throwable cause, HttpRequest httpResponse) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.httpResponse = httpResponse;
        this.errorCode = httpResponse != null ? httpResponse.getCode() : -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public HttpRequest getHttpResponse() {
        return httpResponse;
    }
}
