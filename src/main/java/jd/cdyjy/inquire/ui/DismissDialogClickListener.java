/*
 * Dialog button handler that dismisses the fragment's own dialog field, not the DialogInterface
 * passed in, whichever button was pressed.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final FragmentInquireDetail detail;

    DismissDialogClickListener(FragmentInquireDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        detail.dialog.dismiss();
    }
}
