/*
 * Binds the QR screen's views onto the activity's fields from a root view, which defaults to the
 * window's decor view. It also wires the save button to saveQrcode through a debounced listener.
 * unbind clears every field and the listener, and may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class BaseQrcodeActivity_ViewBinding implements Unbinder {
  private BaseQrcodeActivity target;

  private View saveQrView;

  @UiThread
  public BaseQrcodeActivity_ViewBinding(BaseQrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseQrcodeActivity_ViewBinding(final BaseQrcodeActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source, so the layout must contain every one
    // of these views.
    target.shareView = Utils.findRequiredView(source, R.id.myqrcode_view, "field 'shareView'");
    target.middleView = Utils.findRequiredView(source, R.id.middleView, "field 'middleView'");
    target.authorView = Utils.findRequiredView(source, R.id.bottom_authorview, "field 'authorView'");
    target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.myqrcode_qrcode, "field 'mQrcodeIv'", ImageView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.qrcode_logo_iv, "field 'mLogoIv'", ImageView.class);
    // One view serves both as mSaveQrTv and as the click target. It is kept in saveQrView so
    // unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.myqrcode_save_qrcode, "field 'mSaveQrTv' and method 'saveQrcode'");
    target.mSaveQrTv = Utils.castView(view, R.id.myqrcode_save_qrcode, "field 'mSaveQrTv'", TextView.class);
    saveQrView = view;
    view.setOnClickListener(new SaveQrcodeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseQrcodeActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
    target.middleView = null;
    target.authorView = null;
    target.mQrcodeIv = null;
    target.mLogoIv = null;
    target.mSaveQrTv = null;

    saveQrView.setOnClickListener(null);
    saveQrView = null;
  }
}
