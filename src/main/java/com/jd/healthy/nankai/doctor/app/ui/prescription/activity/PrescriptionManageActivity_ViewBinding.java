/*
 * Connects PrescriptionManageActivity's tabLayout and viewPager fields to views in a layout, and
 * later clears them. The one-argument constructor searches the activity's decor view. unbind nulls
 * the fields and may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;

public class PrescriptionManageActivity_ViewBinding implements Unbinder {
  private PrescriptionManageActivity target;

  @UiThread
  public PrescriptionManageActivity_ViewBinding(PrescriptionManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionManageActivity_ViewBinding(PrescriptionManageActivity target, View source) {
    this.target = target;

    // A layout without these ids, or with views of another type, fails here at bind time rather
    // than later at first use.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionManageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
