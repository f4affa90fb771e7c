/*
 * Shares a given bitmap with title, content and url using flag true, then closes the popup; unlike
 * the image variant, it sends no tracking event.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.graphics.Bitmap;
import android.view.View;

class ShareMomentTextClickListener implements View.OnClickListener {
  final BaseSharableActivity activity;

  final String title;

  final String content;

  final String url;

  final Bitmap bitmap;

  ShareMomentTextClickListener(BaseSharableActivity activity, String title, String content,
      String url, Bitmap bitmap) {
    this.activity = activity;
    this.title = title;
    this.content = content;
    this.url = url;
    this.bitmap = bitmap;
  }

  @Override
  public void onClick(View v) {
    // The share call runs first, so the popup stays open until it returns.
    activity.shareImage(title, content, url, bitmap,
            true);
    activity.sharePopup.dismiss();
  }
}
