/*
 * Runnable that captures the activity's mWebLayout as a bitmap and passes it straight to
 * shareWithBitmap; the capture shows the layout as it is when run executes.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.graphics.Bitmap;

class ScreenshotRunnable implements Runnable {
    final WebViewActivity activity;

    ScreenshotRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.activity.captureViewBitmap(this.activity.mWebLayout);
        this.activity.shareWithBitmap(bitmap);
    }
}
