/*
 * Holds the shared state of a network request: a final method code, URL, optional params map or
 * string body, headers, priority, a sequence number, and cache and retry settings. It also holds
 * flags written back while the request is processed, such as canceled, delivered, fromCache,
 * attempts, response code and body size. Every field except method is a plain mutable field behind
 * a getter and setter, with no checks and no synchronization. Subclasses fix the result type T,
 * and several keep their own typed listener by overriding the listener accessors. Priority
 * declaration order and sequence drive the ordering in FileDownloadRequest.compareTo and
 * RequestQueue.
 */
package app.request;

import app.bridge.network.RetryPolicy;
import app.Consumer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseRequest<T> {

    /**
     * Static, so one counter serves every instance of every subclass and only feeds the default
     * tag. For example, the first request created gets "tag-1" and the next "tag-2", because
     * incrementAndGet starts from 0.
     */
    private static AtomicInteger SEQUENCE_COUNTER = new AtomicInteger();

    /**
     * These are plain int codes rather than an enum, so getMethod returns a bare int and nothing
     * here rejects values outside 0 to 3.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }


    public interface CacheModel {
        int FIRST = 0;

        int SECOND = 1;

        int THIRD = 2;

        int FOURTH = 3;

        int FIFTH = 4;
    }

    /**
     * StringRequest reads and writes this field directly. ByteArrayRequest, the JSON requests and
     * MapParamRequest override both listener accessors with their own field.
     */
    protected Consumer<T> listener;

    /**
     * Set by the string-body constructor or by subclasses from a JSON or map object's toString; it
     * stays null for params-only or empty requests.
     */
    protected String body;

    private boolean fromCache;

    // if the request is canceled
    private boolean canceled = false;

    private boolean delivered;

    protected String url;

    protected Priority priority = Priority.NORMAL;

    private String cacheKey;

    private long startTime = 0;

    /**
     * -1 means no sequence has been assigned. RequestQueue.addRequest replaces it with the next
     * queue number, and FileDownloadRequest.compareTo uses it to order requests of equal priority.
     */
    protected int sequence = -1;

    /**
     * Assigned only in the constructors, so a request's method cannot change after creation.
     */
    private final int method;

    protected Map<String, String> params;

    private Map<String, String> headers;

    /**
     * Defaults are caching on, retry on error off, and a timeout of 0 until setTimeoutMs is
     * called.
     */
    private boolean shouldCache = true;

    private boolean shouldRetryOnError = false;

    private int timeoutMs;

    private String identifier;

    private String contentType;

    // each request gets a unique default tag
    private String tag = "tag-" + SEQUENCE_COUNTER.incrementAndGet();

    private int attempts = 0;

    private RetryPolicy retryPolicy;

    private int retryCount;

    private static final String DEFAULT_ENCODING = "UTF-8";

    private int bodySize;

    private String contentEncoding;

    private int responseCode;

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setShouldRetryOnError(boolean shouldRetryOnError) {
        this.shouldRetryOnError = shouldRetryOnError;
    }

    public int getAttempts() {
        return attempts;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getBody() {
        return body;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Consumer<T> getListener() {
        return listener;
    }

    public int getSequence() {
        return sequence;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isShouldRetryOnError() {
        return shouldRetryOnError;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public boolean isDelivered() {
        return delivered;
    }

    /**
     * Declaration order matters: ordinals run from LOW 0 to IMMEDIATE 3.
     * FileDownloadRequest.compareTo subtracts ordinals, so a higher ordinal sorts first.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /**
     * Simple request with url , use GET by default
     */
    public BaseRequest(String url) {
        this(Method.GET, url);
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public int getBodySize() {
        return bodySize;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setBodySize(int bodySize) {
        this.bodySize = bodySize;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }


    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setListener(Consumer<T> listener) {
        this.listener = listener;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * The params map is stored as given, not copied, and body stays null.
     */
    public BaseRequest(int method, String url, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    /**
     * Leaves both params and body null; subclasses set one of them afterwards when they need to
     * send data.
     */
    public BaseRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Takes a raw string body; params stays null.
     */
    public BaseRequest(int method, String url, String requestBody) {
        this.method = method;
        this.url = url;
        this.body = requestBody;
    }
}
