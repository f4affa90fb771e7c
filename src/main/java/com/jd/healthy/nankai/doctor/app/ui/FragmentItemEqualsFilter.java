package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.FragmentState;

import j.d.z;

class FragmentItemEqualsFilter implements z<FragmentState, Boolean> {
  final FragmentItemTransformer owner;

  FragmentItemEqualsFilter(FragmentItemTransformer owner) {
    this.owner = owner;
  }

  @Override
  public Boolean call(FragmentState fragmentState) {
    // True only when the event equals the owning transformer's target FragmentState.
    return fragmentState.equals(owner.item);
  }
}
