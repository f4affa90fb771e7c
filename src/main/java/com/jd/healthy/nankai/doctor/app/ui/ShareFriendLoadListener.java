/*
 * Load callbacks that toggle the holder's loading views around an image load, then share the
 * loaded bitmap using the holder's text.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.doctor.util.PageStats;

/**
 * Used by ShareFriendClickListener. It shares with the flag false and passes the Friend share-done
 * event to PageStats.
 */
class ShareFriendLoadListener
    implements BaseSharableActivity.BitmapLoadTaskListener {
  final ShareFriendClickListener holder;

  ShareFriendLoadListener(ShareFriendClickListener holder) {
    this.holder = holder;
  }

  @Override
  public void onLoadStart() {
    holder.shareView.setVisibility(View.VISIBLE);
    // Only shareView is made visible here; the progress bar is switched to indeterminate, but its
    // visibility is left as it is.
    holder.progressBar.setIndeterminate(true);
  }

  @Override
  public void onLoadFinished(Bitmap bm) {
    // The views are reset before sharing, and the popup is dismissed last, after tracking with
    // shareContent as the title.
    holder.shareView.setVisibility(View.GONE);
    holder.progressBar.setIndeterminate(false);
    holder.progressBar.setVisibility(View.GONE);
    holder.activity.shareImage(holder.shareTitle, holder.shareContent, holder.shareUrl, bm,
            false);
    PageStats.trackEventWithTitle(holder.activity.getApplication(),
            "EventPage_Friend_Share_Done",holder.shareContent);
    holder.activity.sharePopup.dismiss();
  }
}
