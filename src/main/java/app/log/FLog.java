/*
 * Static log switches over android.util.Log: d, debug and log write only while DEBUG is true, and
 * both error overloads always write.
 */
package app.log;

import android.util.Log;

/**
 * Framework log of the infrastructure packages. Debug output is off unless DEBUG is set.
 */
public final class FLog {

    public static boolean DEBUG = false;
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean enabled = false;
    public static boolean ERROR = true;

    private FLog() {
    }

    /**
     * Sets all four switches to one value; ERROR is left alone, and only DEBUG is read by the
     * methods here.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
        debugEnabled = debug;
        infoEnabled = debug;
        enabled = debug;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        // The throwable gives both the message text and the stack trace.
        Log.e(tag, String.valueOf(t), t);
    }
}
