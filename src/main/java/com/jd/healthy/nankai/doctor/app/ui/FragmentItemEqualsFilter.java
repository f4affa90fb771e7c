/*
 * Predicate that is true only for a FragmentState equal to its owner transformer's item, so
 * takeFirst can pick the state that ends a stream.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.FragmentState;

import rx.functions.Func1;

class FragmentItemEqualsFilter implements Func1<FragmentState, Boolean> {
  final FragmentItemTransformer owner;

  FragmentItemEqualsFilter(FragmentItemTransformer owner) {
    this.owner = owner;
  }

  @Override
  public Boolean call(FragmentState fragmentState) {
    return fragmentState.equals(owner.item);
  }
}
