/*
 * Reports dismissal of a showTwoButtonCancelable dialog to the helper's dismissListener, read at
 * dismiss time and skipped when null.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final DialogHelper helper;

    ConfirmDismissListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (helper.dismissListener != null) {
            helper.dismissListener.onDismissed();
        }
    }
}
