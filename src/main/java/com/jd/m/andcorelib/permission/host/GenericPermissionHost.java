/*
 * PermissionHost for a host of any type, whose only working method is getContext: it finds a
 * Context by testing the host's runtime type.
 */
package com.jd.m.andcorelib.permission.host;

import android.content.Context;

import androidx.annotation.NonNull;

public class GenericPermissionHost<T> extends PermissionHost<T> {

  public GenericPermissionHost(@NonNull T host) {
    super(host);
  }

  @Override
  public void requestPermissions(int requestCode, @NonNull String... permissions) {

  }

  /**
   * Always false, so requestWithRationale always goes to requestPermissions, which does nothing
   * in this class.
   */
  @Override
  public boolean isRationaleNeeded(@NonNull String permission) {
    return false;
  }

  @Override
  public void onRationaleRequest(@NonNull String title, @NonNull String message,
      @NonNull String button, int barColor, int requestCode, @NonNull String... permissions) {

  }

  @Override
  public Context getContext() {
    // The types are checked in turn: a Context is returned as is, an AndroidX Fragment gives its
    // context and a platform Fragment gives its Activity; any other type, such as a String, gives
    // null.
    if (getHost() instanceof Context) {
      return (Context)getHost();
    } else if (getHost() instanceof androidx.fragment.app.Fragment) {
      return ((androidx.fragment.app.Fragment)getHost()).getContext();
    } else if(getHost() instanceof android.app.Fragment) {
      return ((android.app.Fragment)getHost()).getActivity();
    } else {
      return null;
    }
  }
}
