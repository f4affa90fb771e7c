/*
 * Builds a QR code bitmap from a path string and a source bitmap when subscribed. It hands the
 * bitmap to the subscriber as a single item followed by completion, or as an error if building
 * throws.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import com.jd.healthy.nankai.doctor.app.util.WeChatShare;

import rx.Observable;
import rx.Subscriber;

class AboutBitmapSaveOnSubscribe implements Observable.OnSubscribe<Bitmap> {
  final AboutActivity activity;
  final String path;
  final Bitmap bitmap;

  AboutBitmapSaveOnSubscribe(AboutActivity activity, String path, Bitmap bitmap) {
    this.activity = activity;
    this.path = path;
    this.bitmap = bitmap;
  }

  @Override
  public void call(Subscriber<? super Bitmap> subscriber) {
    try {
      Bitmap qr = WeChatShare.createQrCode(path, bitmap);
      // Each delivery checks isUnsubscribed, so nothing reaches a subscriber that has already
      // left.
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
