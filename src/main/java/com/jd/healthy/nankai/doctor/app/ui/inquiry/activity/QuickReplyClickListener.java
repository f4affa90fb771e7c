package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

/**
 * content is fixed when the listener is built. A click passes it to deleteContents and then closes
 * deleteDialog.
 */
class QuickReplyClickListener implements View.OnClickListener {
    final ResponseSpeechActivity activity;
    final String content;

    QuickReplyClickListener(ResponseSpeechActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        activity.deleteContents(content);
        activity.deleteDialog.dismiss();

    }
}
