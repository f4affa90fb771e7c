package com.jd.healthy.nankai.doctor.app.util;

/**
 * DeviceInfo under the name some callers use; the version is the app's version code.
 */
public final class DeviceInfo2 extends DeviceInfo {

    private DeviceInfo2() {
    }

    public static int getVersionCode() {
        return getAppVersionCode();
    }
}
