/*
 * When subscribed, runs WeChatShare.createQrCode on the given content and bitmap, then emits the
 * result once and completes.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import com.jd.healthy.nankai.doctor.app.util.WeChatShare;

class QrcodeComposeOnSubscribe implements rx.Observable.OnSubscribe<Bitmap> {

    final String content;
    final BaseQrcodeActivity activity;
    final Bitmap bitmap;

    QrcodeComposeOnSubscribe(BaseQrcodeActivity activity, String content, Bitmap bitmap) {
        this.activity = activity;
        this.content = content;
        this.bitmap = bitmap;
    }

    @Override
    public void call(rx.Subscriber<? super Bitmap> subscriber) {
        try {
            // If this throws, both emissions are skipped and the exception goes to onError
            // instead.
            Bitmap qrCode = WeChatShare.createQrCode(content, bitmap);

            // Each callback checks isUnsubscribed on its own, so a subscriber that leaves after
            // onNext gets no onCompleted.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(qrCode);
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
