/*
 * Click listener that hands a debounced click on a bound view to MainActivity.onClick, passing the
 * view along.
 */
package com.jd.healthy.nankai.doctor.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivityOnClickListener2 extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  MainActivityOnClickListener2(MainActivity_ViewBinding viewBinding, MainActivity mainActivity) {
    this.binding = viewBinding;
    this.activity = mainActivity;
  }

  /**
   * Runs only when DebouncingOnClickListener accepts the click; repeat clicks before its posted
   * re-enable are dropped.
   */
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
