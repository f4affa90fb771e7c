/*
 * Binds PermissionHost to an AndroidX Fragment, calling the fragment's own request and rationale
 * methods so that results return to that fragment.
 */
package com.jd.m.andcorelib.permission.host;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentPermissionHost extends PermissionHost<Fragment> {

  public FragmentPermissionHost(@NonNull Fragment host) {
    super(host);
  }

  @Override
  public void requestPermissions(final int requestCode, @NonNull String... permissions) {
    // The outcome arrives in this Fragment's onRequestPermissionsResult, matched by requestCode.
    getHost().requestPermissions(permissions, requestCode);
  }

  @Override
  public boolean isRationaleNeeded(@NonNull String permission) {
    return getHost().shouldShowRequestPermissionRationale(permission);
  }

  @Override
  public Context getContext() {
    // The hosting Activity is the Context, and it is null while the fragment is detached.
    return getHost().getActivity();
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
