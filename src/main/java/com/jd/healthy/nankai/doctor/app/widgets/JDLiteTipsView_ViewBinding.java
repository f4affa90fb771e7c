/*
 * Binds JDLiteTipsView's icon and content fields to child views by id, and throws if either view
 * is missing or has another type. unbind nulls those fields and can succeed only once.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class JDLiteTipsView_ViewBinding implements Unbinder {
  private JDLiteTipsView target;

  @UiThread
  public JDLiteTipsView_ViewBinding(JDLiteTipsView target) {
    // With a single argument, the target view is also the view in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public JDLiteTipsView_ViewBinding(JDLiteTipsView target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_top_tips_icon, "field 'iconView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_top_tips_content, "field 'contentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDLiteTipsView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.contentView = null;
  }
}
