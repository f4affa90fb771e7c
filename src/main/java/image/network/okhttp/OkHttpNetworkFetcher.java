/*
 * Runs image requests over one shared OkHttpClient with a 10 second connect timeout, a 15 second
 * read timeout and OkHttp's own connection-failure retry turned off. fetch tells the listener the
 * request started, then startCall builds an OkHttp Request through RequestBuilder and enqueues it
 * asynchronously with a FetchCallback, which may call startCall once more. cancel finds calls by
 * request tag in the dispatcher's queued and running lists, and cancelAll stops every call.
 */
package image.network.okhttp;

import app.Consumer;
import app.request.BaseRequest;
import image.network.okhttp.adapter.RequestBuilder;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpNetworkFetcher {

    public static final String TAG="OkHttpNetworkFetcher";
    private static final int CONNECT_TIMEOUT_MS = 10*1000;
    private static final int READ_TIMEOUT_MS = 15*1000;
    private OkHttpClient client;
    /**
     * Package-private so FetchCallback converts responses and failures with the same builder that
     * created the request.
     */
    RequestBuilder requestBuilder;

    public OkHttpNetworkFetcher() {
        client = (new OkHttpClient.Builder()).
                connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS).
                readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS).
                retryOnConnectionFailure(false).
                build();
        requestBuilder = new RequestBuilder();
    }

    public void fetch(final BaseRequest fetchState) {
        // If onStart or building the request throws, the listener gets no result or failure
        // callback for this request.
        try {
            Consumer consumer = fetchState.getListener();
            if (consumer != null)
                consumer.onStart();
            startCall(fetchState,false);
        } catch (Throwable throwable) {
            // errors while starting the request are ignored
        }
    }

    /**
     * fetch passes false for the first attempt; FetchCallback passes true for the retry.
     */
    public void startCall(final BaseRequest  fetchState,boolean failureAsResult) {
        Consumer consumer = fetchState.getListener();
        Request request =requestBuilder.createRequest(fetchState);
        client.newCall(request).enqueue(new FetchCallback(this,consumer,failureAsResult,fetchState));
    }

    /**
     * Cancels at most one queued and one running call whose request tag equals key, since each
     * loop stops at its first match.
     */
    public void cancel(String key) {
        if (key == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        } else {
            Dispatcher dispatcher = client.dispatcher();
            Iterator<Call> iterator = dispatcher.queuedCalls().iterator();

            Call call;
            Request request;
            while (iterator.hasNext()) {
                call = iterator.next();
                request = call.request();
                if (request.tag().equals(key)) {
                    call.cancel();
                    break;
                }
            }

            // The running list is searched as well because a call leaves the queue once it starts
            // executing.
            iterator = dispatcher.runningCalls().iterator();

            while (iterator.hasNext()) {
                call = iterator.next();
                request = call.request();
                if (request.tag().equals(key)) {
                    call.cancel();
                    break;
                }
            }
        }
    }


    /**
     * Cancelled calls reach FetchCallback.onFailure with isCanceled true, so consumers get
     * onCancel rather than a retry.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }


}
