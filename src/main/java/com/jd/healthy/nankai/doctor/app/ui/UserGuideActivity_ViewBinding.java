/*
 * View binding that looks up the guide activity's views by id, assigns them to its fields, wires a
 * debounced click on frame_btn to onClick, and undoes all of it in unbind.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  private View clickedView;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    // Without a source view, the lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_splash, "field 'radioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_splash, "field 'viewPager'", ViewPager.class);
    target.gotoHomeBtn = Utils.findRequiredViewAsType(source, R.id.btn_tohome, "field 'gotoHomeBtn'", Button.class);
    // frame_btn is both the gotoLayout field and the click target, so one lookup feeds both, and
    // the view is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.frame_btn, "field 'gotoLayout' and method 'onClick'");
    target.gotoLayout = Utils.castView(view, R.id.frame_btn, "field 'gotoLayout'", FrameLayout.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.frame_radio, "field 'indicatorLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.viewPager = null;
    target.gotoHomeBtn = null;
    target.gotoLayout = null;
    target.indicatorLayout = null;

    // Removing the listener drops its reference to the old target.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
