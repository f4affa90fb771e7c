/*
 * Click listener for the toolbar submit action view; it calls onSubmitClick with a null item,
 * which leads to postStep2.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.MenuItem;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
  final EditDoctorInfoItemActivity activity;

  SubmitClickListener(EditDoctorInfoItemActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onSubmitClick((MenuItem) null);
  }
}
