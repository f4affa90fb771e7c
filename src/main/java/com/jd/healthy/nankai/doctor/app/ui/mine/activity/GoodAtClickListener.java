package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler bound for DocInfoActivity; each accepted click calls the activity's
 * onGoodAtClick.
 */
class GoodAtClickListener extends DebouncingOnClickListener {
  final DocInfoActivity_ViewBinding binding;

  final DocInfoActivity activity;

  GoodAtClickListener(DocInfoActivity_ViewBinding binding, DocInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Rapid repeat taps are filtered out by the base class before this runs.
   */
  @Override public void doClick(View view) {
    activity.onGoodAtClick();
  }
}
