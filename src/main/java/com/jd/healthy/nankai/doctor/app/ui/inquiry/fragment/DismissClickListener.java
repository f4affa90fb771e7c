/*
 * Closes the call-back-out dialog when its positive button is pressed by dismissing the dialog
 * passed to the click.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CallBackResultRunnable runnable;

    DismissClickListener(CallBackResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
