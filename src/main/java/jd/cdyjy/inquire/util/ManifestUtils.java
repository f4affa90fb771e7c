/*
 * Reads values the app declares about itself, a named meta-data string and the version name, from
 * the PackageManager entry for the calling context's own package.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtils {

    private static final String TAG = "ManifestUtils";

    /**
     * 获取 AndroidManifest 中指定 key 的 meta-data 值
     */
    public static String getMetaValue(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }

        String resultData = null;
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it the bundle is null
            // and every lookup gives null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    // getString gives null when the key is absent or its value is not a string,
                    // such as a numeric meta-data value.
                    resultData = bundle.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return resultData;
    }

    /**
     * 获取应用版本名，失败时返回 "1.0.0"
     */
    public static String getVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package has no version name, null is returned rather than "1.0.0", because
            // the default has already been overwritten.
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
}
