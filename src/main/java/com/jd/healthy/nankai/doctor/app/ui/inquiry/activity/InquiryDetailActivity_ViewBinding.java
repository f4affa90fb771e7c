/*
 * Wires layout views into InquiryDetailActivity's fields and sends clicks on the refuse button to
 * its refuseInquiry method; unbind undoes this wiring. Views are looked up under the given root,
 * so the activity's content must already be set when the constructor runs.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class InquiryDetailActivity_ViewBinding implements Unbinder {
  private InquiryDetailActivity target;

  private View refuseView;

  @UiThread
  public InquiryDetailActivity_ViewBinding(InquiryDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquiryDetailActivity_ViewBinding(final InquiryDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.inquiry_detail_bottom_refuse, "field 'refuse' and method 'refuseInquiry'");
    target.refuse = Utils.castView(view, R.id.inquiry_detail_bottom_refuse, "field 'refuse'", FrameLayout.class);
    refuseView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap reaches
    // refuseInquiry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refuseInquiry();
      }
    });
    target.accept = Utils.findRequiredViewAsType(source, R.id.inquiry_detail_bottom_accept, "field 'accept'", FrameLayout.class);
    target.imgsGridLayout = Utils.findRequiredViewAsType(source, R.id.inquiry_detail_img_container, "field 'imgsGridLayout'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refuse = null;
    target.accept = null;
    target.imgsGridLayout = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
