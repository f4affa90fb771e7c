/*
 * Forwards any click on the bound view to the held WebViewActivity's onBackPressed, so it acts
 * like the system back key.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
