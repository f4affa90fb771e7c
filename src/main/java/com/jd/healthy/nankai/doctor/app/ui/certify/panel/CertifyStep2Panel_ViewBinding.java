/*
 * Butter Knife binding for CertifyStep2Panel. The constructor looks up each required view in the
 * source, assigns it to the panel's fields, and wires the two ID card items to the panel's idCard1
 * and idCard2 methods. unbind clears all those fields and detaches both click listeners, and it
 * can run only once per binding because a second call throws. The two click views are kept on the
 * binding itself so unbind can still reach them after the panel's fields are nulled.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;

public class CertifyStep2Panel_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private CertifyStep2Panel target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View idCard1View;

  private View idCard2View;

  @UiThread
  public CertifyStep2Panel_ViewBinding(final CertifyStep2Panel target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, so a layout mismatch shows up here at bind time rather than as a later null field.
    target.idcardContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_container, "field 'idcardContainer'", LinearLayout.class);

    target.idCard1 = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_item1_img, "field 'idCard1'", JdDraweeView.class);

    target.idCard2 = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_item2_img, "field 'idCard2'", JdDraweeView.class);

    target.idCard1Mark = Utils.findRequiredViewAsType(source, R.id.idcard_mark1, "field 'idCard1Mark'", ImageView.class);

    target.idCard2Mark = Utils.findRequiredViewAsType(source, R.id.idcard_mark2, "field 'idCard2Mark'", ImageView.class);

    target.zigeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_1_container, "field 'zigeImgContainer'", ImgContainerGridLayout.class);

    target.zhiyeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_2_container, "field 'zhiyeImgContainer'", ImgContainerGridLayout.class);

    target.zhichengImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_3_container, "field 'zhichengImgContainer'", ImgContainerGridLayout.class);

    view = Utils.findRequiredView(source, R.id.certify_step2_idcard_item1, "method 'idCard1'");
    idCard1View = view;
    // The debouncing listener drops a click that arrives before the previous one has finished, so
    // a fast double tap calls idCard1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCard1();
      }
    });

    view = Utils.findRequiredView(source, R.id.certify_step2_idcard_item2, "method 'idCard2'");
    idCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCard2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyStep2Panel target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind call fails the check above even if a step below throws.
    this.target = null;

    target.idcardContainer = null;
    target.idCard1 = null;
    target.idCard2 = null;
    target.idCard1Mark = null;
    target.idCard2Mark = null;
    target.zigeImgContainer = null;
    target.zhiyeImgContainer = null;
    target.zhichengImgContainer = null;

    // The anonymous listeners capture the panel, so removing them stops the views from keeping the
    // panel reachable.
    idCard1View.setOnClickListener(null);
    idCard1View = null;
    idCard2View.setOnClickListener(null);
    idCard2View = null;
  }
}
