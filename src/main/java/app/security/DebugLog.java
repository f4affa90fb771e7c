/*
 * Static logging gate: nothing is written until setEnabled(true) is called. The level methods
 * capture the caller's file, method and line from a fresh stack trace into shared static fields,
 * then prefix the message with them. Because they are synchronized, those fields stay consistent
 * between recording and formatting. logLong splits long text into error-level chunks and does not
 * add the caller prefix.
 */
package app.security;

import android.util.Log;

/**
 * Custom debug log delegator.
 *
 * <p>Logs are only written when enabled.</p>
 *
 */
@Deprecated
public class DebugLog {

    /**
     * Scratch state written by recordCaller and read by format. It is only coherent inside the
     * synchronized level methods.
     */
    static String methodName;
    static int lineNumber;
    static String tag;

    private static boolean enabled = false;
    /**
     * Maximum characters per Log call in logLong.
     */
    private static int chunkSize = 2000;

    public static synchronized void debug(String message) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        Log.d(tag, format(message));
    }

    public static void logLong(String tag, String msg) {
        if(enabled){
            int strLength = msg.length();
            int start = 0;
            int end = chunkSize;
            // At most 500 chunks of 2000 chars are written, so text beyond 1,000,000 chars is
            // dropped. For example, 4500 chars log as 0-2000, 2000-4000 and 4000-4500.
            for (int i = 0; i < 500; i++) {
                //剩下的文本还是大于规定长度
                if (strLength > end) {
                    Log.e(tag, msg.substring(start, end));
                    start = end;
                    end = end + chunkSize;
                } else {
                    Log.e(tag, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * 设置日志的开关
     */
    public static void setEnabled( boolean enabled) {
        DebugLog.enabled = enabled;
    }

    private static void recordCaller(final StackTraceElement[] stackTraceElements) {
        // Index 0 is the logging method that built the Throwable, so index 1 is its caller.
        final StackTraceElement stackTrace = stackTraceElements[1];
        tag = stackTrace.getFileName();
        methodName = stackTrace.getMethodName();
        lineNumber = stackTrace.getLineNumber();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static synchronized void error(String message) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        Log.e(tag, format(message));
    }

    public static synchronized void info(String message) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        Log.i(tag, format(message));
    }

    public static synchronized void verbose(String message) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        Log.v(tag, format(message));
    }

    public static synchronized void warn(String message) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        Log.w(tag, format(message));
    }

    private static String format(String message) {
        StringBuffer buffer = new StringBuffer();
        // Produces text such as ==onCreate(MainActivity.java:42)==:message.
        buffer.append("==").append(methodName).append("(").append(tag).append(":").append(lineNumber).append(")==:");
        buffer.append(message);
        return buffer.toString();
    }

}
