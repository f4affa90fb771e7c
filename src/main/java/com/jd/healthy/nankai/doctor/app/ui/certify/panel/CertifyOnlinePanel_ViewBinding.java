/*
 * Binds the online panel's ID-card views, mark icons, container and three image grids by id, and
 * wires clicks on the two ID-card items to the panel's idCard1 and idCard2 methods. The clickable
 * views are kept in fields so that unbind can remove their listeners. unbind clears every bound
 * field and those listeners, and a second call throws.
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

public class CertifyOnlinePanel_ViewBinding implements Unbinder {
  private CertifyOnlinePanel target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View idCard1View;
  private View idCard2View;

  @UiThread
  public CertifyOnlinePanel_ViewBinding(final CertifyOnlinePanel target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.idcardContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_container, "field 'idcardContainer'", LinearLayout.class);
    target.idCard1 = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_item1_img, "field 'idCard1'", JdDraweeView.class);
    target.idCard2 = Utils.findRequiredViewAsType(source, R.id.certify_step2_idcard_item2_img, "field 'idCard2'", JdDraweeView.class);
    target.idCard1Mark = Utils.findRequiredViewAsType(source, R.id.idcard_mark1, "field 'idCard1Mark'", ImageView.class);
    target.idCard2Mark = Utils.findRequiredViewAsType(source, R.id.idcard_mark2, "field 'idCard2Mark'", ImageView.class);
    target.zigeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_1_container, "field 'zigeImgContainer'", ImgContainerGridLayout.class);
    target.zhiyeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_2_container, "field 'zhiyeImgContainer'", ImgContainerGridLayout.class);
    target.zhichengImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_3_container, "field 'zhichengImgContainer'", ImgContainerGridLayout.class);
    // The method name in the description is used only in the error message if the view is absent.
    view = Utils.findRequiredView(source, R.id.certify_step2_idcard_item1, "method 'idCard1'");
    idCard1View = view;
    // The debouncing listener drops clicks that arrive before the previous one has been reset, so
    // a fast double tap does not launch the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.idCard1();
      }
    });
    view = Utils.findRequiredView(source, R.id.certify_step2_idcard_item2, "method 'idCard2'");
    idCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.idCard2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyOnlinePanel target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcardContainer = null;
    target.idCard1 = null;
    target.idCard2 = null;
    target.idCard1Mark = null;
    target.idCard2Mark = null;
    target.zigeImgContainer = null;
    target.zhiyeImgContainer = null;
    target.zhichengImgContainer = null;

    // Removing the listeners stops the views from calling into a panel whose fields are now null.
    idCard1View.setOnClickListener(null);
    idCard1View = null;
    idCard2View.setOnClickListener(null);
    idCard2View = null;
  }
}
