/*
 * Dumps the current thread's call stack through LogUtils.d, so it shows only while LogUtils.LOG is
 * on.
 */
package jd.cdyjy.jimcore.core.utils;

/**
 * Debug helper: logs the caller's stack.
 */
public class DebugTrace {
    public static void printTraceStack() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder("stack:");
        // Starts at index 3 to drop the stack-query frames and this method itself.
        for (int i = 3; i < stack.length; i++) {
            sb.append("\n  at ").append(stack[i]);
        }
        LogUtils.d("DebugTrace", sb.toString());
    }
}
