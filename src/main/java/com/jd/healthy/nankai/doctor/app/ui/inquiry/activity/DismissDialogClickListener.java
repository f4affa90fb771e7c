/*
 * Click handler that closes the given dialog and then opens the main tab screen at tab position 1.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.AlertDialog;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

class DismissDialogClickListener implements View.OnClickListener {
    final QuickInquiryDetailActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(QuickInquiryDetailActivity activity,
                               AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal is skipped once the activity is destroyed, but the navigation to tab 1 below
        // runs in both cases.
        if(!activity.isDestroyed()) {
            dialog.dismiss();
        }
        Navigator.startMainTabByPos(activity, 1);
    }
}
