/*
 * Lets an HTTP client serve image requests: T is its request type, R its response type, and
 * failures become FetchFailure results.
 */
package image.network.okhttp.adapter;

import app.http.EncodedResult;
import app.request.BaseRequest;
import app.http.error.FetchFailure;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;

public interface ResponseConverter<T,R> {
   FetchFailure createFailureResult(BaseRequest<?> fetchState, Exception e, Response errorResponse);
    EncodedResult<?> convertResponse(BaseRequest<?> fetchState, R response) throws IOException, JSONException;
    T createRequest(BaseRequest<?> fetchState);
}
