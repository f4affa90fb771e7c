/*
 * Static device-information facade. Each method returns the result of the SystemInfo getter with
 * the same name, adding no logic, caching or conversion, so its behaviour and failure cases are
 * exactly those of SystemInfo.
 */
package app.security;

import android.content.Context;

import app.common.device.SystemInfo;

public class DeviceInfo {

    public static float getDensity(Context context) {
        return SystemInfo.getDensity();
    }

    public static int getVersionCode() {
        return SystemInfo.getVersionCode();
    }

    public static int getDeviceWidth(Context context) {
        return SystemInfo.getDeviceWidth();
    }

    public static String getDeviceModel() {
        return SystemInfo.getDeviceModel();
    }

    public static int getDeviceHeight(Context context) {
        return SystemInfo.getDeviceHeight();
    }

    public static String getDeviceBrand() {
        return SystemInfo.getDeviceBrand();
    }

    public static String getSystemVersion() {
        return SystemInfo.getSystemVersion();
    }

}
