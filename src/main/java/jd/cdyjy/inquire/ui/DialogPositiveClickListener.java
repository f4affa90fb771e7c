/*
 * Click handler for a CustomDialog's positive button. It passes the dialog and BUTTON_POSITIVE to
 * the builder's positiveListener, then dismisses the dialog.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveClickListener implements View.OnClickListener {

    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    DialogPositiveClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // positiveListener is called without a null check, so it must be set on the builder before
        // this button is clicked.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
