/*
 * Checks whether the running app holds Android runtime permissions, one at a time or in batches,
 * and keeps no state between calls. isPermissionGranted does every check; checkPermissions and
 * checkPermissionList run it over each name in order to fill a Boolean array, and areAllGranted
 * stops at the first name that is not granted.
 */
package com.jd.m.andcorelib.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.util.Arrays;
import java.util.List;

public class PermissionChecker {

  /**
   * 判断权限是否允许
   */
  public boolean isPermissionGranted(@NonNull Context context,
      @NonNull String permission) {
    // Below API 23 (M) permissions are granted at install time, so every name counts as granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    } else {
      if(context.checkPermission(permission, Process.myPid(), Process.myUid())
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      } else {
        // A permission can pass checkPermission and still be switched off through its app-op; when
        // permissionToOp gives no op, the first check alone decides.
        String op = AppOpsManager.permissionToOp(permission);
        return TextUtils.isEmpty(
            op) || ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
            .checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
      }
    }

  }


  public Boolean[] checkPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
    return checkPermissionList(context, Arrays.asList(permissions));
  }

  public boolean areAllGranted(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {

    // An empty argument list never enters the loop, so the result is true.
    for (String permission : permissions) {
      if (!isPermissionGranted(context, permission)) {
        return false;
      }
    }
    return true;
  }


  public Boolean[] checkPermissionList(@NonNull Context context, @NonNull @Size(min = 1) List<String> permissions){
    if (context != null) {
      // A null or empty list gives null rather than an empty array.
      if (permissions != null && permissions.size() > 0) {
        Boolean[] permissionsStatus = new Boolean[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
          permissionsStatus[i] = isPermissionGranted(context, permissions.get(i));
        }
        return permissionsStatus;
      } else {
        return null;
      }
    } else {
      throw new NullPointerException("context can't been null ");
    }
  }
}
