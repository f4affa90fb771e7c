/*
 * Reports memory figures from the ActivityManager and from /proc/meminfo: free and total system
 * memory in kilobytes, the per-app heap limit in bytes, and the system low-memory flag. The
 * methods are independent of one another and keep no state.
 */
package jd.cdyjy.inquire.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtil {
    private static String TAG = "MemoryUtil";
    /**
     * 获取当前可用内存（KB）
     */
    public static long getAvailableMem(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1024 gives KB; for example, 2147483648 bytes
        // becomes 2097152.
        return mi.availMem / 1024;
    }

    /**
     * 获取应用堆内存上限（字节）
     */
    public static int getHeapSize(Context context) {
        // getMemoryClass is in megabytes, so a class of 256 becomes 268435456 bytes.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
    }

    /**
     * 获取系统总内存（KB），读取 /proc/meminfo 的第一行
     */
    public static long getTotalMem() {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        BufferedReader br = null;
        try {
            // Only the first line is read, since it holds the MemTotal entry.
            br = new BufferedReader(new FileReader(path), 8);
            String line;
            if ((line = br.readLine()) != null) {
                firstLine = line;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int beginIndex = firstLine.indexOf(':');
        int endIndex = firstLine.indexOf('k');
        // The number lies between the colon and the first 'k' of the unit; for example, "MemTotal:
        // 3882544 kB" gives 3882544.
        firstLine = firstLine.substring(beginIndex + 1, endIndex).trim();
        totalRam = Integer.parseInt(firstLine);
        return totalRam;
    }

    /**
     * 获取当前是否处于低内存状态
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // lowMemory is set by the system once available memory falls to its own threshold.
        return mi.lowMemory;
    }
}
