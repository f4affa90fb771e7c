/*
 * Forwards a negative button tap on a showTwoButtonCancelable dialog to the helper's current
 * negativeListener, doing nothing when none is set.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.DialogInterface;

class NegativeConfirmListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    NegativeConfirmListener(DialogHelper helper) {
        this.helper = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (helper.negativeListener != null) {
            helper.negativeListener.onNegativeClick();
        }
    }
}
