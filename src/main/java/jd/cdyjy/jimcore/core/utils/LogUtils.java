/*
 * Routes core log calls to logcat and, once setNeedPrintToFile has supplied a directory and turned
 * it on, also appends each line to a per-day file. Every level method checks the public LOG switch
 * first, so the file copy is written only for messages that also reach logcat.
 */
package jd.cdyjy.jimcore.core.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log output of the IM core: logcat while LOG is on, optionally also appended to a file.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "jimcore";
    /**
     * Off by default: nothing is logged anywhere until a caller sets this to true.
     */
    public static boolean LOG = false;
    private static boolean sPrintToFile;
    private static String sLogDir;

    public static void setNeedPrintToFile(Context context, boolean printToFile, String dir, boolean unused) {
        sPrintToFile = printToFile;
        sLogDir = dir;
    }

    public static void d(String msg) { d(DEFAULT_TAG, msg); }

    public static void e(String msg) { e(DEFAULT_TAG, msg); }

    public static void i(String msg) { i(DEFAULT_TAG, msg); }

    public static void w(String msg) { w(DEFAULT_TAG, msg); }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (LOG) { Log.d(tag, String.valueOf(msg)); toFile("D", tag, msg); }
    }

    public static void i(String tag, String msg) {
        if (LOG) { Log.i(tag, String.valueOf(msg)); toFile("I", tag, msg); }
    }

    public static void w(String tag, String msg) {
        if (LOG) { Log.w(tag, String.valueOf(msg)); toFile("W", tag, msg); }
    }

    public static void e(String tag, String msg) {
        if (LOG) { Log.e(tag, String.valueOf(msg)); toFile("E", tag, msg); }
    }

    public static void e(String tag, String msg, Throwable tr) {
        // The file line gets only the throwable's toString, not its stack trace.
        if (LOG) { Log.e(tag, String.valueOf(msg), tr); toFile("E", tag, msg + " " + tr); }
    }

    /**
     * Synchronized so lines from different threads don't interleave in the file; the file is
     * opened in append mode and closed for each line, and any I/O error is swallowed so logging
     * never throws into the caller.
     */
    private static synchronized void toFile(String level, String tag, String msg) {
        if (!sPrintToFile || sLogDir == null) return;
        try {
            File dir = new File(sLogDir);
            dir.mkdirs();
            // Names the file by the current local day, so a new file starts after midnight.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            FileWriter w = new FileWriter(new File(dir, "jimcore_" + day + ".log"), true);
            try {
                w.write(DateTimeUtils.getFullDateTimeEN() + " " + level + "/" + tag + ": " + msg + "\n");
            } finally {
                w.close();
            }
        } catch (Exception ignored) {
        }
    }
}
