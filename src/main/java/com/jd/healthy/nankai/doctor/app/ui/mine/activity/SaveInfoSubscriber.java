/*
 * Handles the upload result for EditDoctorInfoItemActivity: on true it returns the panel's item
 * text with RESULT_OK and closes, while false or an error only dismisses the progress.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class SaveInfoSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
  final EditDoctorInfoItemActivity activity;

  SaveInfoSubscriber(EditDoctorInfoItemActivity activity) {
    this.activity = activity;
  }

  @Override public void onNext(Boolean aBoolean) {
    if (aBoolean) {
      // putExtra changes the launching intent itself and returns it, so the result also carries
      // any other extras that intent holds.
      Intent resultIntent =
          activity.getIntent().putExtra(EditDoctorInfoItemActivity.DATA_EXTRA_NAME, activity.panel.getItemText());
      activity.setResult(Activity.RESULT_OK, resultIntent);
      activity.finish();
      activity.dismissProgress();
    } else {
      activity.dismissProgress();
    }
  }

  @Override public void onErrorCompleted() {
    activity.dismissProgress();
  }
}
