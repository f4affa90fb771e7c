package com.jd.healthy.nankai.doctor.app;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View userAgreementView;

  private View privacyAgreementView;

  /**
   * Uses the decor view as the source, so the views looked up by id must exist once the layout is
   * set.
   */
  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_item_user_agreement, "method 'onUserAgreementClick'");
    userAgreementView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // double tap opens the agreement only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_item_privacy_agreement, "method 'onPrivacyAgreement'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyAgreement();
      }
    });
  }

  /**
   * Throws if called twice. The listeners are removed so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
