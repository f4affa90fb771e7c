/*
 * Answers connectivity questions from the active network as ConnectivityManager reports it, and
 * tries to set the Wi-Fi sleep policy. Every query goes through activeInfo, so a null context or a
 * missing service reads as no network.
 */
package jd.cdyjy.jimcore.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Network state queries.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return ACCESS_TYPE_WIFI, ACCESS_TYPE_2G, ACCESS_TYPE_3G, ACCESS_TYPE_4G or ACCESS_TYPE_UNKNOWN
     */
    public static String getNetworkClass(Context context) {
        NetworkInfo info = activeInfo(context);
        // No active or no connected network gives ACCESS_TYPE_UNKNOWN, the same label as an
        // unknown mobile subtype.
        if (info == null || !info.isConnected()) return "ACCESS_TYPE_UNKNOWN";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "ACCESS_TYPE_WIFI";
        // Mobile networks are classed by subtype: the five listed older types are 2G, LTE is 4G,
        // and every other subtype, including ones the platform adds later, falls to 3G through the
        // default branch.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "ACCESS_TYPE_2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "ACCESS_TYPE_4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "ACCESS_TYPE_UNKNOWN";
            default:
                return "ACCESS_TYPE_3G";
        }
    }

    /**
     * Keeps Wi-Fi awake while the screen is off, where the system still allows the setting.
     */
    @SuppressWarnings("deprecation")
    public static void setWifiNeverSleep(Context context) {
        // Any exception from getting the resolver or writing the setting is logged and swallowed,
        // so the caller never learns whether the policy took effect.
        try {
            ContentResolver resolver = context.getContentResolver();
            Settings.System.putInt(resolver, Settings.Global.WIFI_SLEEP_POLICY, Settings.Global.WIFI_SLEEP_POLICY_NEVER);
        } catch (Exception e) {
            LogUtils.d("NetworkUtils", "setWifiNeverSleep: " + e);
        }
    }
}
