/*
 * Click handler for sharing to a friend: it passes the stored title, description, url and image to
 * the activity's shareImage with the last flag false, records a friend-share event tagged with the
 * description, then closes the share popup.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.doctor.util.PageStats;

class ShareFriendListener implements View.OnClickListener {
    final BaseSharableActivity activity;
    final String title, description, url;
    final Bitmap image;

    ShareFriendListener(BaseSharableActivity activity, String title, String description, String url, Bitmap image) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        activity.shareImage(title, description, url, image, false);
        PageStats.trackEventWithTitle(activity.getApplication(), "EventPage_Friend_Share_Done", description);
        // The popup is read from the activity at click time, so sharePopup must already be set
        // when this listener fires.
        activity.sharePopup.dismiss();
    }
}
