/*
 * Turns the outcome of an OkHttp call started by OkHttpNetworkFetcher into a callback on the
 * request's consumer. A cancelled call reports onCancel. On the first attempt, a network failure,
 * an unsuccessful response or a conversion error makes the fetcher start the same request again
 * with failureAsResult set. On that second attempt, any failure becomes a FetchFailure built by
 * the fetcher's request builder and is handed to the consumer.
 */
package image.network.okhttp;

import app.Consumer;
import app.http.EncodedResult;
import app.request.BaseRequest;
import app.http.error.FetchFailure;
import app.log.FLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FetchCallback implements Callback {
    final OkHttpNetworkFetcher fetcher;
    final Consumer consumer;
    final BaseRequest fetchState;
    /**
     * False on the first attempt, where a failure triggers the retry; true on the retry, where a
     * failure is delivered as a result, so a request runs at most twice.
     */
    final boolean failureAsResult;

    FetchCallback(OkHttpNetworkFetcher fetcher, Consumer consumer, boolean failureAsResult,BaseRequest fetchState) {
        this.fetcher = fetcher;
        this.consumer = consumer;
        this.failureAsResult = failureAsResult;
        this.fetchState = fetchState;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Cancellation is checked first, so a cancelled call is neither retried nor reported as a
        // failure.
        if (call.isCanceled()){
            if (consumer != null)
                consumer.onCancel();
        }else if(!failureAsResult) {
            if (FLog.enabled) {
                FLog.log(OkHttpNetworkFetcher.TAG, "exception : " + (iOException != null ? iOException.getMessage() : "unknown"));
            }
            // retry once; a failure of the retry is passed to the consumer
            fetcher.startCall(fetchState,true);
        } else {
            FetchFailure result = fetcher.requestBuilder.createFailureResult(fetchState, iOException, null);
            if (consumer != null)
                consumer.onResult(result);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // 302 is accepted alongside 2xx codes; a 404, for example, throws here and takes the
            // same retry-or-fail path in the catch block as a conversion error.
            if (!response.isSuccessful() && response.code() != 302) {
                throw new IOException("request is not success. response code : " + response.code());
            }
            EncodedResult result = fetcher.requestBuilder.convertResponse(fetchState, response);
            // fetch allows a request without a listener; its result goes nowhere
            if (consumer != null)
                consumer.onResult(result);
        } catch (Exception e) {
            // the failure result reads only the code and headers, so the body is released here
            response.close();
            if (!failureAsResult) {
                fetcher.startCall(fetchState,true);
            } else {
                // The closed response is still passed so the failure can carry its status and
                // headers.
                FetchFailure result = fetcher.requestBuilder.createFailureResult(fetchState,e, response);
                if (consumer != null)
                    consumer.onResult(result);
            }
        }
    }


}
