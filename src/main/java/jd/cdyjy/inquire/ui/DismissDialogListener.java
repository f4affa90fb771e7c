/*
 * Dialog button handler that only dismisses the DialogInterface it receives, whichever button was
 * pressed.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ShowCallBackResultRunnable host;

    DismissDialogListener(ShowCallBackResultRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
