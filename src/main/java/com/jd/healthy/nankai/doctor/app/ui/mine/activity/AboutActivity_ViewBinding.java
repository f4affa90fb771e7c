/*
 * Connects AboutActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id and attaches the debounced click listener. unbind reverses
 * this once.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View versionView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without
    // about_version fails at bind time.
    view = Utils.findRequiredView(source, R.id.about_version, "field 'version' and method 'onClick'");
    target.version = Utils.castView(view, R.id.about_version, "field 'version'", TextView.class);
    // The view is kept so that unbind can remove its click listener after target's fields are
    // cleared.
    versionView = view;
    // The debouncing listener ignores a repeat click until the first has been handled, so a double
    // tap starts only one update check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.about_qrcode, "field 'qrcode'", ImageView.class);
    target.authorview = Utils.findRequiredView(source, R.id.bottom_authorview, "field 'authorview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.qrcode = null;
    target.authorview = null;

    versionView.setOnClickListener(null);
    versionView = null;
  }
}
