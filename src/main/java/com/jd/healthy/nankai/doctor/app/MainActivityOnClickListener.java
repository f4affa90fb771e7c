/*
 * Click listener that passes a debounced click on a bound view, together with that view, on to
 * MainActivity.onClick.
 */
package com.jd.healthy.nankai.doctor.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivityOnClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  MainActivityOnClickListener(MainActivity_ViewBinding viewBinding, MainActivity mainActivity) {
    this.binding = viewBinding;
    this.activity = mainActivity;
  }

  /**
   * Called from DebouncingOnClickListener.onClick, which ignores repeat clicks until its posted
   * re-enable has run.
   */
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
