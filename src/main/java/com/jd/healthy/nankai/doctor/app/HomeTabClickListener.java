package com.jd.healthy.nankai.doctor.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced wrapper forwarding to MainActivity.onClick. That method chooses the tab by view id, so
 * this class carries no tab logic itself.
 */
class HomeTabClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  HomeTabClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
