/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import android.os.Build;

/** The phone maker's push channel: 0 (none, the SDK's own channel) unless the ROM is EMUI, MIUI or Flyme. */
public class RomUtil {
    public static boolean isEMUI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getDevice() {
        return isMIUI() ? 2 : isEMUI() ? 3 : isFlyme() ? 4 : 0;
    }
}
