/*
 * Forwards a positive button tap on a showTwoButtonDialog dialog to the helper's current
 * positiveListener, doing nothing when none is set.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.DialogInterface;

class PositivePromptListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    PositivePromptListener(DialogHelper helper) {
        this.helper = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (helper.positiveListener != null) {
            helper.positiveListener.onPositiveClick();
        }
    }
}
