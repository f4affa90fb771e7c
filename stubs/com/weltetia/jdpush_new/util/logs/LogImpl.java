/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util.logs;

/** The push SDK's log, written to the Android log. */
public final class LogImpl implements Log {
    private static final LogImpl INSTANCE = new LogImpl();

    private LogImpl() {
    }

    public static LogImpl getInstance() {
        return INSTANCE;
    }

    private static String text(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(String.valueOf(msg), args);
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        android.util.Log.d(tag, text(msg, args));
    }

    @Override
    public void i(String tag, String msg, Object... args) {
        android.util.Log.i(tag, text(msg, args));
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        android.util.Log.e(tag, text(msg, args));
    }
}
