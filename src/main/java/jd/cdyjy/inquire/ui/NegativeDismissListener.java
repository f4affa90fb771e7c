package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog; it serves as the logout dialog's negative
 * button.
 */
final class NegativeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
