/*
 * ButterKnife view binding for the settings screen. The constructor looks up six required views
 * and attaches listeners that call the matching handler, keeping each view so unbind can detach
 * them. unbind may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * The six view fields exist only so unbind can reach each clickable view again and clear its
   * listener.
   */
  private View view2131297345;

  private View view2131297346;

  private View view2131297348;

  private View view2131297344;

  private View view2131297347;

  private View view2131297349;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no source given, the activity's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, and the description string names the method
    // that needed it in that error.
    view = Utils.findRequiredView(source, R.id.settings_anquan, "method 'gotoAuquan'");
    view2131297345 = view;
    view.setOnClickListener(new GotoAuquanClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.settings_certification, "method 'gotoJDCertification'");
    view2131297346 = view;
    view.setOnClickListener(new GotoJDCertificationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.settings_fuwutiaokuan, "method 'gotoFuwutiaokuan'");
    view2131297348 = view;
    view.setOnClickListener(new FuwutiaokuanClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.settings_about, "method 'gotoAbout'");
    view2131297344 = view;
    view.setOnClickListener(new AboutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.settings_dongdong, "method 'gotoDongdong'");
    view2131297347 = view;
    view.setOnClickListener(new DongdongClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.settings_logout, "method 'gotoLogout'");
    view2131297349 = view;
    view.setOnClickListener(new LogoutClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops the references from the views back to this binding and the
    // activity.
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131297346.setOnClickListener(null);
    view2131297346 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
  }
}
