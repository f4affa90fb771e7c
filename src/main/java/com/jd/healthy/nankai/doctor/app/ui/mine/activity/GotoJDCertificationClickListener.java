/*
 * Debounced click listener for the settings screen; doClick calls gotoJDCertification on the
 * activity, and the base class filters rapid repeat clicks.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GotoJDCertificationClickListener extends DebouncingOnClickListener {
  final SettingsActivity_ViewBinding binding;
  final SettingsActivity target;

  GotoJDCertificationClickListener(SettingsActivity_ViewBinding binding, SettingsActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.gotoJDCertification();
  }
}
