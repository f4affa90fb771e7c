/*
 * Its click only closes the activity's share popup, so the popup must already exist before this
 * listener's view is clicked.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;

class ShareLoadingFrameDismissClickListener implements View.OnClickListener {
  final BaseSharableActivity activity;

  ShareLoadingFrameDismissClickListener(BaseSharableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Closes the share popup without sharing anything.
    activity.sharePopup.dismiss();
  }
}
