/*
 * Cancel-button handler for the leave dialog. It only dismisses the activity's dialog field, which
 * must be non-null.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  final BaseWhiteToolbarActivity activity;

  DismissDialogListener(BaseWhiteToolbarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.dialog.dismiss();
  }
}
