/* Stand-in for the statistics SDK (com.jd.stat / analytics, served by no registry; its report server can't be had): called members only. */
package com.jd.stat.common;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds a permission. */
public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
