/*
 * Ends an Rx stream once the activity's lifecycle subject first emits the given ActivityState,
 * with AdItemEqualsFilter deciding which state matches.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.ActivityState;

import rx.Observable;

class ActivityItemTransformer implements Observable.Transformer {
  final BaseAppCompatActivity activity;

  final ActivityState item;

  ActivityItemTransformer(BaseAppCompatActivity activity, ActivityState item) {
    this.activity = activity;
    this.item = item;
  }

  public Observable call(Observable o) {
    // takeUntil completes the output and unsubscribes from the source on that first matching
    // state.
    return o.takeUntil(activity.lifecycleSubject.takeFirst(new AdItemEqualsFilter(this)));
  }

  @Override
  public Object call(Object o) {
    return call((Observable) o);
  }
}
