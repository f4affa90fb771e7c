/*
 * Turns fetch callbacks for one RequestConfig into calls on that config: a result becomes an
 * HttpRequest passed to onResponse, and start and cancel events are relayed directly.
 */
package app.bridge.network;

import app.Consumer;
import app.http.EncodedResult;
import app.http.error.FetchFailure;

/**
 * Forwards fetch events for one RequestConfig and wraps both kinds of failure in ErrorResult.
 */
class ResponseListener implements Consumer<String> {
    final AdRequestFactory containerFactory;
    final RequestConfig request;

    ResponseListener(AdRequestFactory containerFactory, RequestConfig request2) {
        this.containerFactory = containerFactory;
        this.request = request2;
    }

    @Override
    public void onResult(EncodedResult<String> encodedResult) {
        // Any Throwable raised while building the HttpRequest or inside onResponse is reported
        // through onError instead of escaping the callback.
        try {
            // The HttpRequest carries the config's tag plus the body, headers and status code of
            // the result.
            HttpRequest httpRequest = new HttpRequest(this.request.getTag());
            httpRequest.setBody(encodedResult.getData());
            httpRequest.setHeaders(encodedResult.getHeaders());
            httpRequest.setCode(encodedResult.getCode());
            this.request.onResponse(httpRequest);
        } catch (Throwable e) {
            this.request.onError(new ErrorResult(e));
        }
    }

    @Override
    public void onCancel() {
        this.request.notifyCancel();
    }

    @Override
    public void onStart() {
        this.request.notifyStart();
    }

    @Override
    public void onError(FetchFailure failure) {
        this.request.onError(new ErrorResult(failure));
    }
}
