package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.ActivityState;

import j.d.z;

class AdItemEqualsFilter implements z<ActivityState, Boolean> {
  final ActivityItemTransformer item;

  AdItemEqualsFilter(ActivityItemTransformer item) {
    this.item = item;
  }

  /**
   * True only when the event equals the transformer's target ActivityState.
   */
  @Override
  public Boolean call(ActivityState activityState) {
    return activityState.equals(item.item);
  }
}
