/*
 * ButterKnife binding for WelfareSendingActivity. The constructor assigns titleView and attaches
 * debounced click listeners to the close and confirm views that call the matching activity
 * methods. Those two views are kept so unbind can detach their listeners and drop every reference.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class WelfareSendingActivity_ViewBinding implements Unbinder {
  private WelfareSendingActivity target;

  private View closeView;

  private View confirmView;

  @UiThread
  public WelfareSendingActivity_ViewBinding(WelfareSendingActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareSendingActivity_ViewBinding(final WelfareSendingActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an exception naming the field or method when the id is
    // not in the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onConfirmActionClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmActionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareSendingActivity target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
