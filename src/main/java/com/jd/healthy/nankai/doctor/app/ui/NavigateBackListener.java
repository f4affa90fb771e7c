/*
 * Click handler that forwards to the activity's onBackPressed, so a toolbar back tap acts like the
 * system back key.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;

class NavigateBackListener implements View.OnClickListener {
  final BaseWhiteToolbarActivity activity;

  NavigateBackListener(BaseWhiteToolbarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.onBackPressed();
  }

}
