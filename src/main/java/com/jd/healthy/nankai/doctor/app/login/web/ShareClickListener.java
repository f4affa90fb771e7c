/*
 * Click handler that starts sharing by calling the activity's toShare with a null argument.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    ShareClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toShare(null);
    }
}
