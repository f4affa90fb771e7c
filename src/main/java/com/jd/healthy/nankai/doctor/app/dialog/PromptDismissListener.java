/*
 * Reports dismissal of a showTwoButtonDialog dialog to the helper's dismissListener, read at
 * dismiss time and skipped when null.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.DialogInterface;

class PromptDismissListener implements DialogInterface.OnDismissListener {
    final DialogHelper helper;

    PromptDismissListener(DialogHelper helper) {
        this.helper = helper;
    }

    public void onDismiss(DialogInterface dialog) {
        if (helper.dismissListener != null) {
            helper.dismissListener.onDismissed();
        }
    }
}
