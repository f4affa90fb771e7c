/*
 * Holds a bitmap that is already loaded along with the share data, so a click shares at once with
 * no image load.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.doctor.util.PageStats;

/**
 * Shares by shareType with the flag false, closes the popup, then passes the Friend share-done
 * event and eventName to PageStats.
 */
class ShareFriendImageClickListener implements View.OnClickListener {
  final BaseSharableActivity activity;

  /**
   * Passed unchanged to shareImageByType together with the other captured fields.
   */
  final int shareType;

  final String title;

  final String eventName;

  final String shareUrl;

  final Bitmap bitmap;

  ShareFriendImageClickListener(BaseSharableActivity activity, int shareType, String title,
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
    // The share call runs first and the popup closes after it; eventName goes into this call and
    // again as the tracked title.
    activity.shareImageByType(shareType, title, eventName, shareUrl, bitmap,
            false);
    activity.sharePopup.dismiss();
    // The event name string is fixed; only the title part changes, through eventName.
    PageStats.trackEventWithTitle(activity.getApplication(), "EventPage_Friend_Share_Done",eventName);
  }
}
