/*
 * Holds the settings of one bridge request and forwards its events: notifyStart, notifyProgress,
 * onResponse and onError each pass to the listener set with setListener, and do nothing when none
 * is set. Every instance takes a process-wide unique id at creation, which also gives its tag, for
 * example "request-7".
 */
package app.bridge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request of the bridge: where it goes (url, functionId), what it sends (params, headers,
 * POST or GET), whether it is signed or cached, and the listener its events go to.
 */
public class RequestConfig {

    /**
     * Shared by all instances, and atomic so that configs made on different threads never get the
     * same id.
     */
    private static final AtomicInteger IDS = new AtomicInteger();

    /**
     * Ids start at 1, because incrementAndGet raises the counter before returning it.
     */
    private final int id = IDS.incrementAndGet();
    private String url;
    private String functionId;
    /**
     * Insertion-ordered, so iterating gives entries in the order they were put; setParams and
     * setHeaders replace the map itself, not its contents.
     */
    private Map<String, String> params = new LinkedHashMap<>();
    private Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Requests are POST unless setPost(false) is called.
     */
    private boolean post = true;
    private boolean signed;
    private boolean shouldCache;
    /**
     * Two sends at most, unless setAttempts changes it.
     */
    private int attempts = 2;
    private RequestContext.HttpTaskListener listener;

    public int getId() { return id; }

    public String getTag() { return "request-" + id; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getFunctionId() { return functionId; }

    public void setFunctionId(String functionId) { this.functionId = functionId; }

    public Map<String, String> getParams() { return params; }

    public void setParams(Map<String, String> params) { this.params = params; }

    public Map<String, String> getHeaders() { return headers; }

    public void setHeaders(Map<String, String> headers) { this.headers = headers; }

    public boolean isPost() { return post; }

    public void setPost(boolean post) { this.post = post; }

    public boolean isSigned() { return signed; }

    public void setSigned(boolean signed) { this.signed = signed; }

    public boolean shouldCache() { return shouldCache; }

    public void setShouldCache(boolean shouldCache) { this.shouldCache = shouldCache; }

    /** How many times the request is sent at most when the connection fails. */
    public int getAttempts() { return attempts; }

    public void setAttempts(int attempts) { this.attempts = attempts; }

    public RequestContext.HttpTaskListener getListener() { return listener; }

    public void setListener(RequestContext.HttpTaskListener listener) { this.listener = listener; }

    public void notifyStart() {
        if (listener != null) listener.onStart();
    }

    public void notifyProgress(int progress, int max) {
        if (listener != null) listener.onProgress(progress, max);
    }

    public void onResponse(HttpRequest response) {
        if (listener != null) listener.onResponse(response);
    }

    public void onError(ErrorResult error) {
        if (listener != null) listener.onError(error);
    }
}
