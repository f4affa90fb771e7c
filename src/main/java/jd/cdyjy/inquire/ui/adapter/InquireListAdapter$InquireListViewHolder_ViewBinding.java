/*
 * Binds an InquireListViewHolder's two fields to their views by id and clears them again on
 * unbind. findRequiredView fails with a message naming the field when the row layout lacks an id.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class InquireListAdapter$InquireListViewHolder_ViewBinding implements Unbinder {
  private InquireListAdapter.InquireListViewHolder target;

  @UiThread
  public InquireListAdapter$InquireListViewHolder_ViewBinding(
      InquireListAdapter.InquireListViewHolder target, View source) {
    this.target = target;

    target.mInquire = Utils.findRequiredView(source, R.id.inquire_item, "field 'mInquire'");
    target.inquire_name = Utils.findRequiredViewAsType(source, R.id.inquire_name, "field 'inquire_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquireListAdapter.InquireListViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInquire = null;
    target.inquire_name = null;
  }
}
