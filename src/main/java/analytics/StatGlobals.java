/*
 * Keeps process-wide SDK state in static fields. setContext captures the context once, setConfig
 * copies a StatBaseData snapshot, and the getters hand those values to the rest of the SDK. Most
 * string getters turn null into an empty string, but getDeviceType can return null. The debug flag
 * changes only through setDebug, not through setConfig.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jd.stat.common.LogUtils;

public final class StatGlobals {
    public static Context context;
    public static Application application;
    private static String uniqueId;
    private static String appKey;
    private static String sdkVersion;
    private static String source;
    private static String channel;
    private static String deviceType;
    private static String area = "";
    private static boolean debug;

    public static void setContext(Context context) {
        // The first non-null context wins, and later calls leave it unchanged. A non-Application
        // context is replaced by its application context, and application stays null if that
        // context is not an Application.
        if (StatGlobals.context == null) {
            if (context instanceof Application) {
                StatGlobals.context = context;
                application = (Application) context;
            } else if (context != null) {
                StatGlobals.context = context.getApplicationContext();
                if (StatGlobals.context instanceof Application) {
                    application = (Application) StatGlobals.context;
                }
            }
        }
        // This is checked separately from the block above, so the HTTP layer still gets a context
        // even when StatGlobals already had one.
        if (net.jalvovia.HttpConfig.context == null && context != null) {
            net.jalvovia.HttpConfig.context = context.getApplicationContext();
        }
    }

    public static String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public static String getSdkVersion() {
        return sdkVersion == null ? "" : sdkVersion;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getDeviceType() {
        return deviceType;
    }

    public static String getChannel() {
        return channel == null ? "" : channel;
    }

    public static String getSource() {
        return source == null ? "" : source;
    }

    public static String getArea() {
        return TextUtils.isEmpty(area) ? "" : area;
    }

    /**
     * A null config leaves every earlier value in place; otherwise each of these fields is
     * overwritten, nulls included.
     */
    public static void setConfig(StatBaseData config) {
        if (config != null) {
            uniqueId = config.getUniqueId();
            appKey = config.getAppKey();
            sdkVersion = config.getSdkVersion();
            channel = config.getChannel();
            deviceType = config.getDeviceType();
            source = config.getSource();
            area = config.getArea();
        }
    }

    public static void updateUniqueId(String uniqueId) {
        if (LogUtils.enabled) LogUtils.debug("try update extUniqueId = " + uniqueId);
        // Null or empty ids are ignored, so an id already set is kept.
        if (!TextUtils.isEmpty(uniqueId)) {
            StatGlobals.uniqueId = uniqueId;
        }
    }

    public static String getUniqueIdValue() {
        return uniqueId == null ? "" : uniqueId;
    }

    public static void setDebug(boolean sdkDebug) {
        debug = sdkDebug;
    }
}
