package com.jd.healthy.nankai.doctor.app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.doctor.util.e_2;

/**
 * Shares by shareType with the flag true, closes the popup, then passes the Moment share-done
 * event and eventName to e_2.
 */
class ShareMomentImageClickListener implements View.OnClickListener {
  final BaseSharableActivity activity;

  final int shareType;

  final String title;

  final String eventName;

  final String shareUrl;

  final Bitmap bitmap;

  ShareMomentImageClickListener(BaseSharableActivity activity, int shareType, String title,
      String eventName, String shareUrl, Bitmap bitmap) {
    this.activity = activity;
    this.shareType = shareType;
    this.title = title;
    this.eventName = eventName;
    this.shareUrl = shareUrl;
    this.bitmap = bitmap;
  }

  @Override
  public void onClick(View v) {
    activity.shareImageByType(shareType, title, eventName, shareUrl, bitmap,
            true);
    activity.sharePopup.dismiss();
    e_2.d(activity.getApplication(), "EventPage_Moment_Share_Done", eventName);
  }
}
