/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util.logs;

/** Static form of the push SDK's log. */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        LogImpl.getInstance().d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogImpl.getInstance().i(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogImpl.getInstance().e(tag, msg);
    }
}
