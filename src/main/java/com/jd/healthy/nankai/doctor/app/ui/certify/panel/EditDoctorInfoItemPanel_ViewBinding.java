/*
 * Butter Knife binding for EditDoctorInfoItemPanel. It looks up the required views in the source,
 * assigns them to the panel's fields, and routes taps on the item view to onHospitalClick through
 * HospitalClickListener. unbind nulls those fields and removes the listener, and it can run only
 * once, since a second call throws IllegalStateException.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;

public class EditDoctorInfoItemPanel_ViewBinding implements Unbinder {
  private EditDoctorInfoItemPanel target;

  /**
   * Same view as target.itemView, kept separately because unbind nulls the panel's field before it
   * removes the listener.
   */
  private View itemClickView;

  @UiThread
  public EditDoctorInfoItemPanel_ViewBinding(final EditDoctorInfoItemPanel target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mine_doc_info_item_view, "field 'itemView' and method 'onHospitalClick'");
    target.itemView = view;
    itemClickView = view;
    // The listener holds both this binding and the panel, so both stay reachable from the view
    // until unbind clears the listener.
    view.setOnClickListener(new HospitalClickListener(this, target));

    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_item_label, "field 'itemLabel'", TextView.class);

    target.itemTv = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_item_tv, "field 'itemTv'", TextView.class);

    target.detail_img_view_title = Utils.findRequiredViewAsType(source, R.id.detail_img_view_title, "field 'detail_img_view_title'", TextView.class);

    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);

    target.zhiyeImgContainer = Utils.findRequiredViewAsType(source, R.id.img_container_grid, "field 'zhiyeImgContainer'", ImgContainerGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDoctorInfoItemPanel target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.itemView = null;
    target.itemLabel = null;
    target.itemTv = null;
    target.detail_img_view_title = null;
    target.numTv = null;
    target.zhiyeImgContainer = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
