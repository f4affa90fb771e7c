/*
 * Base for objects that run permission requests on behalf of a host, which may be an Activity, a
 * Fragment or any other type. Subclasses supply the request, the per-permission rationale test,
 * the rationale callback and the Context. requestWithRationale combines them and sends the
 * permissions either to the rationale callback or straight to the request. The host is fixed at
 * construction.
 */
package com.jd.m.andcorelib.permission.host;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public abstract class PermissionHost<T> {

  private T host;

  public PermissionHost(@NonNull final T host){
    this.host = host;
  }

  public abstract void requestPermissions(final int requestCode, @NonNull final String... permissions);

  public abstract boolean isRationaleNeeded(@NonNull final String permission);

  public abstract void onRationaleRequest(@NonNull final String title,
      @NonNull String message,
      @NonNull String button,
      @StyleRes int barColor,
      final int requestCode,
      @NonNull final String... permissions);

  public abstract Context getContext();


  @NonNull
  public T getHost() {
    return host;
  }



  /**
   * Returns at the first permission that needs a rationale; an empty list gives false.
   */
  private boolean anyShowRationale(@NonNull final String... permissions) {
    for (final String one : permissions) {
      if (isRationaleNeeded(one)) {
        return true;
      }
    }
    return false;
  }

  public boolean shouldShowRationale(@NonNull final String... permissions) {
    return anyShowRationale(permissions);
  }

  public void requestWithRationale(@NonNull final String title,
      @NonNull String message,
      @NonNull String button,
      @StyleRes int barColor,
      final int requestCode,
      @NonNull final String... permissions) {
    // One permission that needs a rationale sends the whole set to onRationaleRequest, and none of
    // them is requested directly.
    if(anyShowRationale(permissions)) {
      onRationaleRequest(title, message, button, barColor, requestCode, permissions);
    } else {
      requestPermissions(requestCode, permissions);
    }
  }
}
