/*
 * Static getters read device facts from Build and app facts from the package manager, using the
 * context held by AppContext; display values are fetched afresh on each call.
 */
package app.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import app.bridge.AppContext;

/**
 * Facts about the device and the installed app, read from Build, the display and the package
 * manager.
 */
public final class SystemInfo {

    private SystemInfo() {
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    /**
     * Any failure, such as a missing context or package, gives null, which getVersionName turns
     * into "" and getVersionCode into 0.
     */
    private static PackageInfo packageInfo() {
        try {
            Context c = context();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gives the API level as text, for example "24", while getOsVersion gives the release name,
     * such as "7.0".
     */
    public static String getSystemVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDeviceWidth() {
        return metrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return metrics().heightPixels;
    }

    /** "width*height" in pixels. */
    public static String getScreenSize() {
        // Reads the metrics once for both values, giving for example "1080*1920" for a display
        // 1080 pixels wide.
        DisplayMetrics dm = metrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }
}
