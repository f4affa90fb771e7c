/*
 * Click listener for the first step's next button that forwards each accepted tap to
 * CertifyStep1.postStep1, dropping taps that follow too closely on one just handled.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PostStep1ClickListener extends DebouncingOnClickListener {
  final CertifyStep1_ViewBinding binding;

  final CertifyStep1 step;

  PostStep1ClickListener(CertifyStep1_ViewBinding binding, CertifyStep1 step) {
    this.binding = binding;
    this.step = step;
  }

  @Override
  public void doClick(View view) {
    step.postStep1();
  }
}
