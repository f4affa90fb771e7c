/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push.lib.utils;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler on which push messages are handled. */
public final class JHandler {
    private static Handler handler;

    private JHandler() {
    }

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
