package app.logging;

import android.util.Log;

/**
 * Logger handed out by LoggerHolder: writes to the Android log under the given tag. A logger
 * that is not verbose drops debug and info lines and keeps errors.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Doctor";

    private final boolean verbose;

    Logger(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void d(String tag, String msg) {
        if (verbose) Log.d(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        if (verbose) Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public void log(String msg) {
        if (verbose) Log.d(DEFAULT_TAG, String.valueOf(msg));
    }
}
