/*
 * Runnable that calls the page's nativeScreenShotFinish JavaScript function through a javascript:
 * URL to tell the page a share has ended, then logs it.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

class ShareFinishRunnable implements Runnable {
    final WebViewActivity activity;

    ShareFinishRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mWebView.loadUrl("javascript:nativeScreenShotFinish()");
        AppLog.verbose(BaseAppCompatActivity.TAG, "通知h5，本次分享已结束");
    }
}
