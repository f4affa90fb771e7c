/*
 * Binds and releases the two views of an appointment row holder: the date text and the line under
 * it.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class GuahaoListAdapter$GuahaoItemViewHolder_ViewBinding implements Unbinder {
  private GuahaoListAdapter.GuahaoItemViewHolder target;

  @UiThread
  public GuahaoListAdapter$GuahaoItemViewHolder_ViewBinding(
      GuahaoListAdapter.GuahaoItemViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id throws at bind time, with the field
    // name in the message.
    target.mGuahaoDateTv = Utils.findRequiredViewAsType(source, R.id.guahao_date_tv, "field 'mGuahaoDateTv'", TextView.class);
    target.mGuahaoDateBottomLine = Utils.findRequiredView(source, R.id.guahao_date_bottom_line, "field 'mGuahaoDateBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuahaoListAdapter.GuahaoItemViewHolder target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws instead of
    // touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuahaoDateTv = null;
    target.mGuahaoDateBottomLine = null;
  }
}
