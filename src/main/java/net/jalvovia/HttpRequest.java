package net.jalvovia;

/** A request of the statistics HTTP client, as RetryHandler reads it: its retry limit and its no-retry flag. */
public class HttpRequest {
    private int maxRetries;
    private boolean noRetry;

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isNoRetry() {
        return noRetry;
    }
}
