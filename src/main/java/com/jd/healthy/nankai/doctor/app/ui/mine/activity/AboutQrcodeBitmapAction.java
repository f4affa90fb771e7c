/*
 * Puts each emitted bitmap into the activity's qrcode image view. It has to run on the UI thread
 * because it touches a view.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import rx.functions.Action1;

class AboutQrcodeBitmapAction implements Action1<Bitmap> {
  final AboutActivity activity;

  AboutQrcodeBitmapAction(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Bitmap bitmap) {
    activity.qrcode.setImageBitmap(bitmap);
  }
}
