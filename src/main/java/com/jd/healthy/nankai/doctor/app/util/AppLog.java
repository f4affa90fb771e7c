/*
 * Logging facade whose tagged methods have empty bodies, so no call produces any output. The
 * untagged variants only forward to the tagged ones, passing TAG.
 */
package com.jd.healthy.nankai.doctor.app.util;

/**
 * 日志输出已关闭，带 tag 的方法不做任何事
 */
public class AppLog {

    private static final boolean DEBUG_ENABLED = false;

    /**
     * Default tag that the untagged verbose, debug, info and warn overloads pass on.
     */
    private static final String TAG = "com.jd.healthy.nankai.doctor";

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void error(Throwable e) {
    }

    public static void error(String tag, Throwable e) {
    }

    public static void error(String tag, String msg, Throwable e) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }
}
