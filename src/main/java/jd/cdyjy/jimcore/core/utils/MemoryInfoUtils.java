/*
 * Reads the device's total and currently available RAM from ActivityManager and formats each as a
 * readable size string; each call takes a fresh snapshot.
 */
package jd.cdyjy.jimcore.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

/**
 * Device memory figures, formatted for crash reports.
 */
public class MemoryInfoUtils {
    private static ActivityManager.MemoryInfo info(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    public static String getTotalMemory(Context context) {
        // formatFileSize renders the byte count in the largest fitting unit, formatted for the
        // context's locale.
        return Formatter.formatFileSize(context, info(context).totalMem);
    }

    public static String getAvailMemory(Context context) {
        return Formatter.formatFileSize(context, info(context).availMem);
    }
}
