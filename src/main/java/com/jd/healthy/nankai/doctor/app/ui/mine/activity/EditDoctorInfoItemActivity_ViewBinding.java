/*
 * ButterKnife binding that finds the tips frame and the tips text in a root view and stores them
 * on the activity; unbind clears them. The one-argument form uses the window decor view as root.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class EditDoctorInfoItemActivity_ViewBinding implements Unbinder {
  private EditDoctorInfoItemActivity target;

  @UiThread
  public EditDoctorInfoItemActivity_ViewBinding(EditDoctorInfoItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDoctorInfoItemActivity_ViewBinding(EditDoctorInfoItemActivity target, View source) {
    this.target = target;

    // A missing id throws an exception naming the field.
    target.mTopTipsFrameView = Utils.findRequiredView(source, R.id.ll_top_tips_frame, "field 'mTopTipsFrameView'");
    target.tv_top_tips_content = Utils.findRequiredViewAsType(source, R.id.tv_top_tips_content, "field 'tv_top_tips_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDoctorInfoItemActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTipsFrameView = null;
    target.tv_top_tips_content = null;
  }
}
