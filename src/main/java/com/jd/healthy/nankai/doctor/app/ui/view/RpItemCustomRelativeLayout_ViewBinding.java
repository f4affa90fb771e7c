/*
 * Fills RpItemCustomRelativeLayout's view fields by looking up each resource id in a source view,
 * and nulls them again in unbind. The one-argument constructor uses the layout itself as the
 * source. ButterKnife's required lookups fail with an error naming the field when a view is
 * missing or has the wrong type, so the layout must contain all nine ids.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class RpItemCustomRelativeLayout_ViewBinding implements Unbinder {
  private RpItemCustomRelativeLayout target;

  @UiThread
  public RpItemCustomRelativeLayout_ViewBinding(RpItemCustomRelativeLayout target) {
    this(target, target);
  }

  @UiThread
  public RpItemCustomRelativeLayout_ViewBinding(RpItemCustomRelativeLayout target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.rp_item_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.rp_item_type, "field 'type'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.rp_item_tips, "field 'tips'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.rp_item_num, "field 'num'", TextView.class);
    target.warn = Utils.findRequiredViewAsType(source, R.id.rp_label_warn, "field 'warn'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.rp_item_edit_btn, "field 'editBtn'", ImageView.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.rp_item_del_btn, "field 'delBtn'", ImageView.class);
    target.content = Utils.findRequiredView(source, R.id.rp_item_content, "field 'content'");
    target.empty = Utils.findRequiredView(source, R.id.rp_item_empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RpItemCustomRelativeLayout target = this.target;
    // A second unbind throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.tips = null;
    target.num = null;
    target.warn = null;
    target.editBtn = null;
    target.delBtn = null;
    target.content = null;
    target.empty = null;
  }
}
