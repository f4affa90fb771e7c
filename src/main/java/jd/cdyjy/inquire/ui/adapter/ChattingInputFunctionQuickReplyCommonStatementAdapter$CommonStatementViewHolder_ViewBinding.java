/*
 * Binds the view holder's titleView to the TextView with id tv_title inside the item view when
 * constructed, and clears that field again on unbind. The holder is kept in target until unbind,
 * so the binding can be undone once.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingInputFunctionQuickReplyCommonStatementAdapter$CommonStatementViewHolder_ViewBinding implements Unbinder {
  private ChattingInputFunctionQuickReplyCommonStatementAdapter.CommonStatementViewHolder target;

  @UiThread
  public ChattingInputFunctionQuickReplyCommonStatementAdapter$CommonStatementViewHolder_ViewBinding(ChattingInputFunctionQuickReplyCommonStatementAdapter.CommonStatementViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_title is missing or is not a TextView; the quoted field name goes into that
    // error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingInputFunctionQuickReplyCommonStatementAdapter.CommonStatementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
