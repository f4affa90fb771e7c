/*
 * Runs whenever the share popup closes, whatever closed it, and notifies the activity's
 * shareDialogListener if one is set.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.widget.PopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener {
  final BaseSharableActivity activity;

  SharePopupDismissListener(BaseSharableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    // With no listener set, a dismissal does nothing further.
    if (activity.shareDialogListener != null) {
      activity.shareDialogListener.onShareRequested();
    }
  }
}
