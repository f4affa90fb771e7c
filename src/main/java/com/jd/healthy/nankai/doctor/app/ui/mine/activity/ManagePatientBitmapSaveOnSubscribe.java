/*
 * On subscription, builds a QR code bitmap from a path string and a source bitmap, emits it once
 * and completes. If building throws, the exception goes to onError.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import com.jd.healthy.nankai.doctor.app.util.WeChatShare;

import rx.Observable;
import rx.Subscriber;

class ManagePatientBitmapSaveOnSubscribe implements Observable.OnSubscribe<Bitmap> {
  final ManagePatientActivity activity;
  final String path;
  final Bitmap bitmap;

  ManagePatientBitmapSaveOnSubscribe(ManagePatientActivity activity, String path, Bitmap bitmap) {
    this.activity = activity;
    this.path = path;
    this.bitmap = bitmap;
  }

  @Override
  public void call(Subscriber<? super Bitmap> subscriber) {
    try {
      Bitmap qr = WeChatShare.createQrCode(path, bitmap);
      // Checking isUnsubscribed before each call keeps items and terminal events away from a
      // subscriber that has already left.
      if (!subscriber.isUnsubscribed()) {
        subscriber.onNext(qr);
      }
      if (!subscriber.isUnsubscribed()) {
        subscriber.onCompleted();
      }
    } catch (Exception e) {
      if (!subscriber.isUnsubscribed()) {
        subscriber.onError(e);
      }
    }
  }
}
