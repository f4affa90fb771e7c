/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weltetia.jdpush_new.util.PushSPUtil;

/** The makers' channels: the token each gave this device, and the app's ids from its manifest meta-data. */
public class CommonUtil {
    public static String getToken(Context context, int device) {
        return String.valueOf(PushSPUtil.getInstance().get(context, "dev_token_" + device, ""));
    }

    private static String meta(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value).replaceFirst("^id:", "");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMiuiAppId(Context context) {
        return meta(context, "MIUI_APPID");
    }

    public static String getMiuiAppKey(Context context) {
        return meta(context, "MIUI_APPKEY");
    }

    public static String getFlymeAppId(Context context) {
        return meta(context, "FLYME_APPID");
    }

    public static String getFlymeAppKey(Context context) {
        return meta(context, "FLYME_APPKEY");
    }
}
