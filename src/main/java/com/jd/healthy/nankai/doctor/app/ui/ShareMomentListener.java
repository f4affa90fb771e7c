/*
 * Click handler for sharing to moments: it calls the activity's shareImage with the stored content
 * and the last flag true, logs a moment-share event tagged with the description, and closes the
 * share popup.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.doctor.util.PageStats;

class ShareMomentListener implements View.OnClickListener {
    final BaseSharableActivity activity;
    final String title, description, url;
    final Bitmap image;

    ShareMomentListener(BaseSharableActivity activity, String title, String description, String url, Bitmap image) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // ShareFriendListener makes the same call with false; the flag is the only difference
        // between the two share paths.
        activity.shareImage(title, description, url, image, true);
        PageStats.trackEventWithTitle(activity.getApplication(), "EventPage_Moment_Share_Done", description);
        activity.sharePopup.dismiss();
    }
}
