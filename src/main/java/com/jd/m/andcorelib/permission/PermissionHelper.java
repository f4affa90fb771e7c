/*
 * Static entry point for permission queries, backed by one shared PermissionChecker.
 * hasPermissions tells whether every name is granted, and checkPermissions gives one Boolean per
 * name. The three shouldShowRationale overloads take a Context or either kind of Fragment and all
 * route to the same hasRationale helper.
 */
package com.jd.m.andcorelib.permission;

import android.app.Fragment;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.util.List;

public class PermissionHelper {

  private static final PermissionChecker checker = new PermissionChecker();

  /** 基于Fragment的权限请求图 */
  public static PermissionRequest newRequest(Fragment fragment) {
    return null;
  }

  public static PermissionRequest newRequest(Context context) {
    return null;
  }

  public static PermissionRequest newRequest(androidx.fragment.app.Fragment fragment) {
    return null;
  }

  public static boolean shouldShowRationale(Context context,
      List<String> permissions) {
    return hasRationale(permissions);
  }

  public static boolean shouldShowRationale(Fragment fragment,
      List<String> permissions) {

    return hasRationale(permissions);
  }

  public static boolean shouldShowRationale(androidx.fragment.app.Fragment fragment,
      List<String> permissions) {
    return hasRationale(permissions);
  }

  private static boolean hasRationale(List<String> permissions) {

    return false;
  }


  public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
    // Short-circuits at the first permission that is not granted.
    return checker.areAllGranted(context, permissions);
  }

  public static Boolean[] checkPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
    // Entries follow the argument order; passing no names gives null.
    return checker.checkPermissions(context, permissions);
  }


}
