package app;

import app.http.EncodedResult;
import app.http.error.FetchFailure;

/**
 * Listener of one request: onStart when it goes out, then onResult with the decoded answer, or
 * onError / onCancel.
 */
public interface Consumer<T> {

    void onStart();

    void onResult(EncodedResult<T> result);

    void onError(FetchFailure failure);

    void onCancel();
}
