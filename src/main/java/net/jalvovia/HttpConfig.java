package net.jalvovia;

import android.content.Context;

/** Settings of the statistics HTTP client: the application context it runs in and its debug switch. */
public final class HttpConfig {
    public static Context context;
    private static boolean enabled;

    private HttpConfig() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
