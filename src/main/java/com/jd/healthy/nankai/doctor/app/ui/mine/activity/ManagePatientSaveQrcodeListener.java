/*
 * Debounced click listener that starts the activity's saveQrcode, so a burst of taps before it
 * re-enables triggers only one save.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ManagePatientSaveQrcodeListener extends DebouncingOnClickListener {
  final ManagePatientActivity_ViewBinding binding;
  final ManagePatientActivity activity;

  ManagePatientSaveQrcodeListener(ManagePatientActivity_ViewBinding binding, ManagePatientActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.saveQrcode();
  }
}
