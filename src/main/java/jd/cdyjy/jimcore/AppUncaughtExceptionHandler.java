/*
 * Handles uncaught exceptions by condensing the throwable into a short text, logging it, sending
 * it as a TCrashLog request and then killing the process. The condensed text keeps the top frames
 * and the frames from the app's own package. The package name from the constructor's context
 * becomes the static KEYWORD that resolveCause matches against class names. The handler that was
 * the default at construction is kept as a fallback. The report is capped near MAX_LOG_LENGTH
 * characters by keeping only the tail of any part that does not fit.
 */
package jd.cdyjy.jimcore;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.MemoryInfoUtils;
import jd.cdyjy.jimcore.http.protocol.TCrashLog;

public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /** The Constant MAX_LOG_LENGTH. */
    private final static int MAX_LOG_LENGTH = 4096;
    /** The tag. */
    private static String TAG = "AppUncaughtExceptionHandler";
    /**
     * Its contents are placed at the start of every report that resolve() builds.
     */
    private static StringBuffer errorDataBuffer = new StringBuffer();
    private static String KEYWORD = null;

    /**
     * Number of leading stack frames always kept for each exception that resolveCause writes out.
     */
    private static int FRIST_LINE = 3;



    /** The mDefaultHandler represent Thread.UncaughtExceptionHandler default. */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /** The context. */
    private Context context = null;

    /**
     * Instantiates a new uncaught exception handler.
     *
     * @param context
     *            the context
     */
    public AppUncaughtExceptionHandler(Context context) {
        this.context = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        KEYWORD = context.getPackageName();
    }

    /**
     * Appends one frame as class.method(line) followed by a newline; line must be a valid index
     * into stack.
     */
    private static void addExceptionString(int line, StackTraceElement[] stack, StringBuffer buffer) {
        //开始打印到崩溃前几行
        buffer.append(stack[line].getClassName() + "." + stack[line].getMethodName() + "(" + stack[line].getLineNumber() + ")" + "\n");
    }

    /**
     * Exit.
     */
    private void exit() {
        // Waits one second, then kills its own process and also calls System.exit(1).
        LogUtils.e(TAG, "exit()  ----->");
        try {
            Thread.sleep(1 * 1000);
        } catch (InterruptedException e) {

        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Handle exception.
     *
     * @param ex
     *            the ex
     * @return true, if successful
     */
    private boolean handleException(Throwable ex) {
        LogUtils.e(TAG, "handleException  -----> ex: ", ex);
        // Only a null throwable returns false, which lets uncaughtException fall back to the
        // previous handler; every other case ends in exit().
        if (ex == null) {
            return false;
        }
        String info = resolve(ex);
        LogUtils.e(TAG, info);
        // Any exception from building or sending the crash log is swallowed, so the process still
        // gets killed.
        try {
            new TCrashLog(info).execute();
        } catch (Exception e) {}
        exit();
        return true;
    }

    /**
     * 崩溃分析 并返回收敛过的字符串
     */
    private static String resolve(Throwable ex) {
        LogUtils.e(TAG, "JdUncaughtExceptionHandler->The original Exception: " + ex.toString());
        String expRet;
        // If resolving throws, the report falls back to the full stack trace of that secondary
        // exception.
        try {
            StringBuffer expBuffer = new StringBuffer();
            expBuffer.append(errorDataBuffer.toString());
            resolveCause(ex, expBuffer, true);
            LogUtils.e(TAG, "JdUncaughtExceptionHandler->size = " + expBuffer.length());
            LogUtils.e(TAG, expBuffer.toString());
            expRet = expBuffer.toString();
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            expRet = errors.toString();
        }
        return expRet;
    }

    /**
     * 辅助方法。用来提取异常的cause字符串
     */
    private static void resolveCause(Throwable ex, StringBuffer exceptionBufferToFill, boolean isFirstLevel) {
        // A value of -1 means no frame from the app's package has been found yet; otherwise it is
        // the index from which every later frame is copied.
        int firstStepReCheckIndex = -1;
        if (ex != null) {
            StringBuffer logSbf = new StringBuffer();
            // 有多个cause的部分，就直接就下一层cause
            if (!isFirstLevel && ex.getCause() != null) {
                resolveCause(ex.getCause(), logSbf, false);
            } else {
                logSbf.append(ex.toString());
                logSbf.append("-");
                StackTraceElement[] stack = ex.getStackTrace();
                for (int i = 0; i < stack.length; i++) {

                    // The first three frames are always kept; a package frame among them also
                    // makes every frame from index 3 on be kept.
                    if (i < FRIST_LINE) {
                        addExceptionString(i, stack, logSbf);
                        if (stack[i].getClassName().contains(KEYWORD)) {
                            firstStepReCheckIndex = FRIST_LINE;
                        }
                    } else {
                        // For an exception with a cause, frames past the first three are dropped.
                        // Without a cause, frames before the first package frame are skipped, and
                        // that frame plus everything after it are kept. With framework frames at 3
                        // to 6 and a package frame at 7, the output holds frames 0, 1, 2 and 7
                        // onward.
                        if (ex.getCause() == null) {
                            if (firstStepReCheckIndex == -1) {
                                if (stack[i].getClassName().contains(KEYWORD)) {
                                    addExceptionString(i, stack, logSbf);
                                    firstStepReCheckIndex = i;
                                }
                            } else {
                                if (ex.getCause() == null && i >= firstStepReCheckIndex) {
                                    addExceptionString(i, stack, logSbf);
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }

                if (ex.getCause() != null) {
                    resolveCause(ex.getCause(), logSbf, false);
                } else {
                    // With no package frame anywhere, every frame from index 3 on is appended
                    // instead.
                    if (firstStepReCheckIndex == -1) {
                        LogUtils.d(TAG, "JdUncaughtExceptionHandler->recordLine == -1" + "recordLine == -1");
                        //类包名找不到，则打印出全部异常
                        for (int i = FRIST_LINE; i < stack.length; i++) {
                            addExceptionString(i, stack, logSbf);
                        }
                    }
                }
            }

            // A part may fill up to MAX_LOG_LENGTH minus one characters of the target buffer. A
            // buffer already at that limit gets nothing, and an oversized part keeps only its
            // tail. With an empty target and a 5000-character part, the last 4095 characters are
            // kept.
            int remainBufferSize = MAX_LOG_LENGTH - exceptionBufferToFill.length() - 1;
            if (remainBufferSize < 1) {
                return;
            }
            if (logSbf.length() > remainBufferSize) {
                String stackTraceLogString = logSbf.substring(logSbf.length() - remainBufferSize, logSbf.length());
                exceptionBufferToFill.append(stackTraceLogString);
            } else {
                exceptionBufferToFill.append(logSbf);
            }
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs total and available memory before handling. If handleException declines, the
        // handler captured in the constructor takes over; when there was none, the thread waits
        // three seconds and exits the process itself.
        LogUtils.e(TAG, "uncaughtException()-->手机总内存: " + MemoryInfoUtils.getTotalMemory(context) + ", 可用内存: " + MemoryInfoUtils.getAvailMemory(context));
        if (!handleException(ex)) {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            } else {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    LogUtils.e(TAG, "uncaughtException->Error : ", e);
                }
                exit();
            }
        }
    }

}
