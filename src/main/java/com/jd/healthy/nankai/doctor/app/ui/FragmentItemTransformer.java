/*
 * Cuts an Rx stream off once the fragment's lifecycle subject first emits the matching
 * FragmentState, as tested by FragmentItemEqualsFilter.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.FragmentState;

import rx.Observable;

class FragmentItemTransformer implements Observable.Transformer {
  final BaseFragment fragment;

  final FragmentState item;

  FragmentItemTransformer(BaseFragment fragment, FragmentState item) {
    this.fragment = fragment;
    this.item = item;
  }

  public Observable call(Observable o) {
    return o.takeUntil(fragment.lifecycleSubject.takeFirst(new FragmentItemEqualsFilter(this)));
  }

  @Override
  public Object call(Object o) {
    // Raw-typed bridge that casts the argument and delegates, so an input that is not an
    // Observable throws ClassCastException.
    return call((Observable) o);
  }
}
