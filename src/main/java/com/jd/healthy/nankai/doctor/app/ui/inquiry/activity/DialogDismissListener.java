/*
 * Routes dialog events back to one of two activities. With the detail-screen constructor, a click
 * dismisses the given dialog and skips the inquiry. With the list-screen constructor, a dismiss
 * queues the list's load task on the UI thread and clears its guide flag. Each constructor fills
 * only the fields its own callback reads.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    final QuickInquiryDetailActivity activity;
    final AlertDialog dialog;
    final QuickInquiryListActivity listActivity;

    DialogDismissListener(QuickInquiryDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.listActivity = null;
    }

    DialogDismissListener(QuickInquiryListActivity activity) {
        this.activity = null;
        this.dialog = null;
        this.listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Once the activity is destroyed, neither the dismiss nor the skip runs.
        if (activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
        activity.skipInquiry();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.listActivity.runOnUiThread(this.listActivity.loadRunnable);
        this.listActivity.guideShown = false;
    }
}
