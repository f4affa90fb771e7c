/*
 * Debounced click listener that calls ServiceActivity.onPrivacyAgreement; the clicked view is
 * ignored and the binding is only held as a field.
 */
package com.jd.healthy.nankai.doctor.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ServiceActivityPrivacyListener extends DebouncingOnClickListener {
  final ServiceActivity_ViewBinding binding;
  final ServiceActivity activity;

  ServiceActivityPrivacyListener(ServiceActivity_ViewBinding viewBinding, ServiceActivity serviceActivity) {
    this.binding = viewBinding;
    this.activity = serviceActivity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onPrivacyAgreement();
  }
}
