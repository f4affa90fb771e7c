/*
 * Positive-button handler for the callback result dialog built by ErrorDialogRunnable; it only
 * dismisses the dialog it is called with.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

/**
 * 错误提示确定
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable owner;

    DialogDismissListener(ErrorDialogRunnable error) {
        this.owner = error;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
