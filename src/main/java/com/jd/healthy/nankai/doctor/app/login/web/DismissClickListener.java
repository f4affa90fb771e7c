/*
 * Click handler that only dismisses the activity's agreementDialog, so that field must be set
 * before any click arrives.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    DismissClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.agreementDialog.dismiss();
    }
}
