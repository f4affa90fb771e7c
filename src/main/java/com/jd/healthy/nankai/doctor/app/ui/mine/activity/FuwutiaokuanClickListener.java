/*
 * Debounced click handler for SettingsActivity; each click that passes the debounce calls the
 * activity's gotoFuwutiaokuan.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FuwutiaokuanClickListener extends DebouncingOnClickListener {
  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  FuwutiaokuanClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Rapid repeat taps are filtered out by the base class before this runs.
   */
  @Override public void doClick(View view) {
    activity.gotoFuwutiaokuan();
  }
}
