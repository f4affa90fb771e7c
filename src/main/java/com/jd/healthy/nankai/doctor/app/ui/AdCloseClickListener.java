/*
 * Debounced click listener for the ad close view that forwards each accepted tap to
 * AdActivity.closeAd.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdCloseClickListener extends DebouncingOnClickListener {
  final AdActivity_ViewBinding binding;

  final AdActivity activity;

  AdCloseClickListener(AdActivity_ViewBinding binding, AdActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for taps that the debouncing base class lets through.
    activity.closeAd();
  }
}
