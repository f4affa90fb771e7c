/*
 * ButterKnife binding that looks up the two CountedEditText fields and their counter TextViews in
 * a root view and assigns them to GoodAtEditActivity; unbind clears all four. The one-argument
 * constructor uses the window decor view as root.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

public class GoodAtEditActivity_ViewBinding implements Unbinder {
  private GoodAtEditActivity target;

  @UiThread
  public GoodAtEditActivity_ViewBinding(GoodAtEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodAtEditActivity_ViewBinding(GoodAtEditActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent or the view is of another type.
    target.goodat = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat, "field 'goodat'", CountedEditText.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des, "field 'des'", CountedEditText.class);
    target.goodatCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat_counter, "field 'goodatCounter'", TextView.class);
    target.desCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des_counter, "field 'desCounter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodAtEditActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodat = null;
    target.des = null;
    target.goodatCounter = null;
    target.desCounter = null;
  }
}
