/*
 * Debug logging for the statistics code that reaches logcat only while the shared enabled flag is
 * on.
 */
package com.jd.stat.common;

import android.util.Log;

/** The statistics code's debug log, off until enabled. */
public final class LogUtils {
    public static boolean enabled = false;
    private static final String TAG = "JDStat";

    private LogUtils() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }
}
