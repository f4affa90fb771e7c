/*
 * Binds PermissionHost to an Activity: requests and rationale queries go through ActivityCompat
 * with that Activity, and the Activity itself serves as the Context.
 */
package com.jd.m.andcorelib.permission.host;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class ActivityPermissionHost extends PermissionHost<Activity> {

  public ActivityPermissionHost(@NonNull Activity host) {
    super(host);
  }

  @Override
  public void requestPermissions(int requestCode, @NonNull String... permissions) {
    // The outcome is delivered to the Activity's onRequestPermissionsResult with this requestCode.
    ActivityCompat.requestPermissions(getHost(), permissions, requestCode);
  }

  @Override
  public boolean isRationaleNeeded(@NonNull String permission) {
    // ActivityCompat answers false on devices below API 23.
    return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), permission);
  }

  @Override
  public Context getContext() {
    return getHost();
  }

  @Override
  public void onRationaleRequest(@NonNull String title,
      @NonNull String message,
      @NonNull String button,
      int barColor,
      int requestCode,
      @NonNull String... permissions) {
  }
}
