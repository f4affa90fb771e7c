/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util.logs;

/** The push SDK's log, written to the Android log. */
public final class LogImpl {
    private static final LogImpl INSTANCE = new LogImpl();

    private LogImpl() {
    }

    public static LogImpl getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
