package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final QuickInquiryDetailActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(QuickInquiryDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Once the activity is destroyed, nothing is dismissed or skipped. Otherwise the dialog
        // closes before skipInquiry runs.
        if (activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
        activity.skipInquiry();
    }
}
