/*
 * Butter Knife click listener that forwards a click on its bound view to the activity's
 * onPostClick. DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrescriptionDetailPostClickListener extends DebouncingOnClickListener {
  final PrescriptionDetailActivity_ViewBinding viewBinding;
  final PrescriptionDetailActivity activity;

  PrescriptionDetailPostClickListener(PrescriptionDetailActivity_ViewBinding prescriptionDetailActivity_ViewBinding, PrescriptionDetailActivity prescriptionDetailActivity) {
    this.viewBinding = prescriptionDetailActivity_ViewBinding;
    this.activity = prescriptionDetailActivity;
  }

  /**
   * The clicked view is ignored, so any view this listener is set on triggers the same action.
   */
  @Override
  public void doClick(View view) {
    this.activity.onPostClick();
  }
}
