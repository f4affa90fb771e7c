package net.jalvovia;

/**
 * Subclasses must implement both callbacks, even if one of them is left empty.
 */
public abstract class ResponseListener {
    public abstract void onError();

    public abstract void onResponse(HttpResponse response);

    // No-op private method, never called
    private static void noop() {
    }
}
