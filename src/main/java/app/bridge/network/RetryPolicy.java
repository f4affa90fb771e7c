package app.bridge.network;

/**
 * How a request is tried again: how many retries, the first timeout and how it grows.
 */
public class RetryPolicy {

    private final int maxRetries;
    private final int initialTimeoutMs;
    private final float backoffMultiplier;
    private int currentRetry;
    private int currentTimeoutMs;

    public RetryPolicy(int maxRetries, int initialTimeoutMs, float backoffMultiplier) {
        this.maxRetries = maxRetries;
        this.initialTimeoutMs = initialTimeoutMs;
        this.backoffMultiplier = backoffMultiplier;
        this.currentTimeoutMs = initialTimeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getCurrentTimeoutMs() {
        return currentTimeoutMs;
    }

    public int getCurrentRetry() {
        return currentRetry;
    }

    /** Counts one more try; false when no retry is left. */
    public boolean retry() {
        if (currentRetry >= maxRetries) {
            return false;
        }
        currentRetry++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return true;
    }
}
