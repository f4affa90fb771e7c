/*
 * Connects a panel function row's holder to its layout: the constructor looks up the icon, title
 * and dot views by id and stores them in the holder, and unbind drops all three. The holder's
 * ButterKnife.bind call reaches this class by the holder's class name with _ViewBinding appended.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingInputPanelFunctionAdapter$FunctionItemViewHolder_ViewBinding implements Unbinder {
  private ChattingInputPanelFunctionAdapter.FunctionItemViewHolder target;

  @UiThread
  public ChattingInputPanelFunctionAdapter$FunctionItemViewHolder_ViewBinding(
      ChattingInputPanelFunctionAdapter.FunctionItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so the
    // holder's fields are non-null once construction finishes.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'dotView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingInputPanelFunctionAdapter.FunctionItemViewHolder target = this.target;
    // Nulling target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.dotView = null;
  }
}
