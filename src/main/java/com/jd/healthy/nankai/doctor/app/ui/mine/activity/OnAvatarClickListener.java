/*
 * Debounced click listener that calls DocInfoActivity.onAvatarClick, so a quick double tap on the
 * avatar row runs the handler once.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OnAvatarClickListener extends DebouncingOnClickListener {
  final DocInfoActivity_ViewBinding binding;
  final DocInfoActivity target;

  OnAvatarClickListener(DocInfoActivity_ViewBinding binding, DocInfoActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onAvatarClick();
  }
}
