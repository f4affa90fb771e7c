/*
 * On subscription, writes the activity's share view to a JPEG file at the given path and asks the
 * media scanner to index it. It then emits one placeholder object and completes.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;

import rx.Observable;
import rx.Subscriber;

class MediaScanOnSubscribe implements Observable.OnSubscribe<Void> {
  final ManagePatientActivity activity;
  final String path;

  MediaScanOnSubscribe(ManagePatientActivity activity, String path) {
    this.activity = activity;
    this.path = path;
  }

  @Override
  public void call(Subscriber subscriber) {
    try {
      activity.saveViewAsJpeg(activity.shareView, path);
      //扫描文件，加入系统相册
      activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
      // The emitted object carries no data; it only signals that saving and the scan request
      // finished. A failure in either step reaches onError instead.
      if (!subscriber.isUnsubscribed()) {
        subscriber.onNext(new Object());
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
