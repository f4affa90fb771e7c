/*
 * Forwards clicks to the activity's onAddOrupdate. The ButterKnife debouncing base class drops a
 * second click that arrives before the first one has been released, which keeps submission from
 * starting twice.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnAddOrUpdateClickListener extends DebouncingOnClickListener {
  final RpDetailActivity_ViewBinding binding;
  final RpDetailActivity activity;

  OnAddOrUpdateClickListener(RpDetailActivity_ViewBinding rpDetailActivity_ViewBinding,
      RpDetailActivity rpDetailActivity) {
    this.binding = rpDetailActivity_ViewBinding;
    this.activity = rpDetailActivity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onAddOrupdate();
  }
}
