/*
 * Binds CertifyStep2's button, three header text views, checkbox and agreement text to its layout.
 * It also sets click listeners on the button and on the agreement text, for postStep2 and
 * onClickAgreement. Only those two views get listeners here, so the checkbox's change listener is
 * set by the activity. unbind clears every field and both listeners.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class CertifyStep2_ViewBinding implements Unbinder {
  private CertifyStep2 target;

  private View nextBtnView;

  private View agreementView;

  @UiThread
  public CertifyStep2_ViewBinding(CertifyStep2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyStep2_ViewBinding(final CertifyStep2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.certify_step2_next, "field 'nextBtn' and method 'postStep2'");
    target.nextBtn = Utils.castView(view, R.id.certify_step2_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new CertifyStep2PostClickListener(this, target));
    // The header views are looked up by the certify_step1_* ids, the same ids the first step uses,
    // so this layout must contain them too.
    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", 
        TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", 
        TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", 
        TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.certify_step2_accept_cb, "field 'checkBox'", 
        CheckBox.class);
    view = Utils.findRequiredView(source, R.id.certify_step2_agreement, "field 'agreement' and method 'onClickAgreement'");
    target.agreement = Utils.castView(view, R.id.certify_step2_agreement, "field 'agreement'", 
        TextView.class);
    // Kept, like nextBtnView, so unbind can detach its listener.
    agreementView = view;
    view.setOnClickListener(new CertifyStep2AgreementClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyStep2 target = this.target;
    // After one unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.nextBtn = null;
    target.title = null;
    target.tips = null;
    target.end = null;
    target.checkBox = null;
    target.agreement = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
