package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.ActivityState;

import j.ha;

/**
 * Ties a stream to one ActivityState, checking the activity's lifecycleSubject events with
 * AdItemEqualsFilter.
 */
class ActivityItemTransformer implements ha.Transformer {
  final BaseAppCompatActivity activity;

  final ActivityState item;

  ActivityItemTransformer(BaseAppCompatActivity activity, ActivityState item) {
    this.activity = activity;
    this.item = item;
  }

  public ha call(ha o) {
    return o.s(activity.lifecycleSubject.C(new AdItemEqualsFilter(this)));
  }

  @Override
  public Object call(Object o) {
    return call((ha) o);
  }
}
