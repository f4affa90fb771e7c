/*
 * Connects a quick-reply group row's holder to its layout: the constructor looks up the tv_title
 * view in the row and stores it in the holder's titleView, and unbind releases it.
 * ButterKnife.bind in the holder's constructor reaches this class by the holder's class name with
 * _ViewBinding appended, so renaming either class breaks the link.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingInputFunctionQuickReplyGroupAdapter$QuickReplyGroupItemViewHolder_ViewBinding implements Unbinder {
  private ChattingInputFunctionQuickReplyGroupAdapter.QuickReplyGroupItemViewHolder target;

  @UiThread
  public ChattingInputFunctionQuickReplyGroupAdapter$QuickReplyGroupItemViewHolder_ViewBinding(
      ChattingInputFunctionQuickReplyGroupAdapter.QuickReplyGroupItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row layout lacks tv_title or that view is not a
    // TextView; the quoted field name is only used in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingInputFunctionQuickReplyGroupAdapter.QuickReplyGroupItemViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
