/*
 * Binds CertifySuccessPopActivity's post button, header background, header texts, two counters,
 * two counted edit fields and price field to its layout, and attaches the click listener for
 * onPost to the button. The header background is taken as a plain View, while the other views are
 * checked against their expected types, so a changed widget class fails at bind time. unbind
 * clears all the fields and the one listener.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

public class CertifySuccessPopActivity_ViewBinding implements Unbinder {
  private CertifySuccessPopActivity target;

  private View postBtnView;

  @UiThread
  public CertifySuccessPopActivity_ViewBinding(CertifySuccessPopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifySuccessPopActivity_ViewBinding(final CertifySuccessPopActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.certify_success_pop_btn, "field 'postBtn' and method 'onPost'");
    target.postBtn = Utils.castView(view, R.id.certify_success_pop_btn, "field 'postBtn'", Button.class);
    postBtnView = view;
    // Only the post button gets a listener; the text watchers on the edit fields are added by the
    // activity itself.
    view.setOnClickListener(new CertifySuccessPostClickListener(this, target));
    target.headerBg = Utils.findRequiredView(source, R.id.certify_success_pop_header, "field 'headerBg'");
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", 
        TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", 
        TextView.class);
    target.goodatCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat_counter, "field 'goodatCounter'", 
        TextView.class);
    target.desCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des_counter, "field 'desCounter'", 
        TextView.class);
    target.goodat = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat, "field 'goodat'", 
        CountedEditText.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des, "field 'des'", 
        CountedEditText.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.mine_set_price, "field 'priceEt'", 
        EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifySuccessPopActivity target = this.target;
    // A second unbind finds target null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postBtn = null;
    target.headerBg = null;
    target.title = null;
    target.tips = null;
    target.goodatCounter = null;
    target.desCounter = null;
    target.goodat = null;
    target.des = null;
    target.priceEt = null;

    // postBtnView still points at the button after its field is nulled, so the listener can be
    // removed here.
    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
