package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.FragmentState;

import j.ha;

/**
 * Fragment counterpart of ActivityItemTransformer, keyed to one FragmentState of the fragment's
 * lifecycleSubject.
 */
class FragmentItemTransformer implements ha.Transformer {
  final BaseFragment fragment;

  final FragmentState item;

  FragmentItemTransformer(BaseFragment fragment, FragmentState item) {
    this.fragment = fragment;
    this.item = item;
  }

  public ha call(ha o) {
    return o.s(fragment.lifecycleSubject.C(new FragmentItemEqualsFilter(this)));
  }

  @Override
  public Object call(Object o) {
    return call((ha) o);
  }
}
