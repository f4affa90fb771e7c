package com.jd.healthy.nankai.doctor.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener that calls ServiceActivity.onUserAgreementClick; the clicked view is
 * not passed on, and the binding is only held as a field.
 */
class ServiceActivityUserAgreementListener extends DebouncingOnClickListener {
  final ServiceActivity_ViewBinding binding;
  final ServiceActivity activity;

  ServiceActivityUserAgreementListener(ServiceActivity_ViewBinding viewBinding, ServiceActivity serviceActivity) {
    this.binding = viewBinding;
    this.activity = serviceActivity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onUserAgreementClick();
  }
}
