/*
 * Attaches the views of one quick-inquiry list row to its holder and later detaches them. The
 * constructor looks up seven views in the row by resource id, each as a required view of the
 * stated type, and stores them in the holder's fields; unbind clears those fields and the stored
 * target, and may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class QuickInquiryListAdapter$QuickInquiryItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private QuickInquiryListAdapter.QuickInquiryItemViewHolder target;

  @UiThread
  public QuickInquiryListAdapter$QuickInquiryItemViewHolder_ViewBinding(
      QuickInquiryListAdapter.QuickInquiryItemViewHolder target, View source) {
    this.target = target;

    target.mAgeView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
    target.mUnreadFlagView = Utils.findRequiredViewAsType(source, R.id.iv_unread_flag, "field 'mUnreadFlagView'", ImageView.class);
    target.mOrderTimeView = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTimeView'", TextView.class);
    target.labelListView = Utils.findRequiredViewAsType(source,
      R.id.ll_label_list, "field 'labelListView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickInquiryListAdapter.QuickInquiryItemViewHolder target = this.target;
    // A second call throws instead of clearing the fields of a holder that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeView = null;
    target.mNameView = null;
    target.mDescView = null;
    target.mGenderView = null;
    target.mUnreadFlagView = null;
    target.mOrderTimeView = null;
    target.labelListView = null;
  }
}
