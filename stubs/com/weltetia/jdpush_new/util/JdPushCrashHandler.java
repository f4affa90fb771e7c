/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import android.content.Context;

/** The push process's crash log: uncaught errors are logged, then handed to the previous handler. */
public class JdPushCrashHandler {
    private static final JdPushCrashHandler INSTANCE = new JdPushCrashHandler();
    private boolean installed;

    public static JdPushCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            android.util.Log.e("JdPushCrashHandler", "push process crashed", error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
