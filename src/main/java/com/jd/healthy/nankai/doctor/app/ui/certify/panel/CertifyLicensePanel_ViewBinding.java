/*
 * Binds the license panel's photo grid from a root view by id, and unbind clears that field so the
 * panel no longer holds the view. A second unbind throws.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;

public class CertifyLicensePanel_ViewBinding implements Unbinder {
  private CertifyLicensePanel target;

  @UiThread
  public CertifyLicensePanel_ViewBinding(CertifyLicensePanel target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImgContainerGridLayout, and the error
    // message names the field.
    target.zhiyeImgContainer = Utils.findRequiredViewAsType(source, R.id.certify_step2_2_container, "field 'zhiyeImgContainer'", ImgContainerGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifyLicensePanel target = this.target;
    // Clearing target on the first call makes a repeated unbind fail loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhiyeImgContainer = null;
  }
}
