/*
 * Click handler that closes the given dialog, but only while the activity is not yet destroyed.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.AlertDialog;
import android.view.View;

class QuickDetailDismissListener implements View.OnClickListener {

    final  QuickInquiryDetailActivity activity;
    final AlertDialog dialog;

    QuickDetailDismissListener(QuickInquiryDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing after the activity is destroyed is skipped.
        if (!activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
