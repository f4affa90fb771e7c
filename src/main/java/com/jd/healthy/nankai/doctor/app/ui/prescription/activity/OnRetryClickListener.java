/*
 * Sends every click on the view it is attached to straight to the activity's loadMedicine, passing
 * nothing from the view.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

class OnRetryClickListener implements View.OnClickListener {
  final RpDetailActivity activity;

  OnRetryClickListener(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public void onClick(View view) {
    this.activity.loadMedicine();
  }
}
