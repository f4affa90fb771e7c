/*
 * Predicate that is true for a lifecycle state equal to the state held by an
 * ActivityItemTransformer, so takeFirst can pick the stopping event.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.ActivityState;

import rx.functions.Func1;

class AdItemEqualsFilter implements Func1<ActivityState, Boolean> {
  final ActivityItemTransformer item;

  AdItemEqualsFilter(ActivityItemTransformer item) {
    this.item = item;
  }

  @Override
  public Boolean call(ActivityState activityState) {
    return activityState.equals(item.item);
  }
}
