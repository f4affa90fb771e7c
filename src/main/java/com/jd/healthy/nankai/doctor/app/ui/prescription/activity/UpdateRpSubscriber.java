/*
 * Handles the update result the same way as the save path. A present progress dialog is closed, a
 * true result reports RESULT_OK and closes the screen, and on every outcome, including errors,
 * canSubmit is reopened for another attempt.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.app.Activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class UpdateRpSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
  final RpDetailActivity activity;

  UpdateRpSubscriber(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public void onNext(Boolean bool) {
    if (this.activity.addProgressDialog != null) {
      this.activity.addProgressDialog.dismiss();
    }
    if (bool.booleanValue()) {
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
    }
    this.activity.canSubmit = true;
  }

  @Override
  public void onErrorCompleted() {
    if (this.activity.addProgressDialog != null) {
      this.activity.addProgressDialog.dismiss();
    }
    this.activity.canSubmit = true;
  }
}
