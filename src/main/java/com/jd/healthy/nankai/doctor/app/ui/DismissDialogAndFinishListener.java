/*
 * Confirm-button handler for the leave dialog. It dismisses the activity's dialog field, which
 * must be non-null, then finishes the activity.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;

class DismissDialogAndFinishListener implements View.OnClickListener {
  final BaseWhiteToolbarActivity activity;

  DismissDialogAndFinishListener(BaseWhiteToolbarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.dialog.dismiss();
    activity.finish();
  }
}
