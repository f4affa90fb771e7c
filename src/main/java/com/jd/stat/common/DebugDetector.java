/*
 * Reports signs that the process is under test or inspection: a monkey test run, a debugger
 * attached through the platform, or a non-zero tracer pid in the kernel's status file for this
 * process. Each check is independent, and the tracer check returns false rather than throwing when
 * reading fails.
 */
package com.jd.stat.common;

import android.app.ActivityManager;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class DebugDetector {

    public static boolean isMonkeyRunning() {
        return ActivityManager.isUserAMonkey();
    }

    private static String tracerPidKey = "TracerPid";

    /**
     * 读取 /proc/self/status 中首个 TracerPid 行，大于 0 表示正被跟踪
     */
    public static boolean isBeingTraced() {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/status")), 1000);
            String line = null;
            String tracerPid = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines no longer than the key cannot hold a value, and skipping them keeps the
                // substring below in range.
                if (line.length() <= tracerPidKey.length()) {
                    continue;
                }
                tracerPid = line.substring(0, tracerPidKey.length());
                if (tracerPid.equalsIgnoreCase(tracerPidKey)) {
                    // Skipping one character past the key drops the colon, so "TracerPid:\t1234"
                    // decodes to 1234 and returns true, while 0 breaks out and returns false; a
                    // value that does not parse lands in the catch and also gives false.
                    if (Integer.decode(line.substring(tracerPidKey.length() + 1).trim()) > 0) {
                        return true;
                    }
                    break;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean isDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

}
