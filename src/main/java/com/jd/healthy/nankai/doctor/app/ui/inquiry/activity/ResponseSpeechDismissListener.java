/*
 * Click handler that closes ResponseSpeechActivity's deleteDialog. deleteDialog must already be
 * set when a click arrives.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

/**
 * Only closes deleteDialog. Unlike QuickReplyClickListener, it deletes nothing.
 */
class ResponseSpeechDismissListener implements View.OnClickListener {
    final ResponseSpeechActivity activity;

    ResponseSpeechDismissListener(ResponseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
