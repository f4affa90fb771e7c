/*
 * When a dialog is cancelled, sets the owning activity's window to keep the soft keyboard hidden,
 * so it does not remain up once the dialog is gone.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.content.DialogInterface;
import android.view.WindowManager;

class ActivityCancelListener implements DialogInterface.OnCancelListener {

    final ManageReplyGroupsActivity activity;

    ActivityCancelListener(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
