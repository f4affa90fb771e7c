package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final QuickInquiryListActivity activity;
    DialogDismissListener(QuickInquiryListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The list load resumes once the guide dialog is gone.
        this.activity.runOnUiThread(this.activity.loadRunnable);
        // guideShown is reset so the guide may be shown again.
        this.activity.guideShown = false;
    }
}
