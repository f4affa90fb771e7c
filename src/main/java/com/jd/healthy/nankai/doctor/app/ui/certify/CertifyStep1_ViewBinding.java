/*
 * Connects CertifyStep1's view fields to the views of its layout and routes taps on the next
 * button to postStep1, then undoes both in unbind. Each lookup is a required one, so a missing id
 * or a wrong view type fails at bind time.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class CertifyStep1_ViewBinding implements Unbinder {
  private CertifyStep1 target;

  private View nextBtnView;

  @UiThread
  public CertifyStep1_ViewBinding(CertifyStep1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifyStep1_ViewBinding(final CertifyStep1 target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", 
        TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", 
        TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", 
        TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'next' and method 'postStep1'");
    target.next = Utils.castView(view, R.id.next_btn, "field 'next'", Button.class);
    // The button view is kept here so unbind can still remove its listener after the activity's
    // field is cleared.
    nextBtnView = view;
    view.setOnClickListener(new PostStep1ClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyStep1 target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tips = null;
    target.end = null;
    target.next = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
