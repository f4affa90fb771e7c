/*
 * Cancel handler for the helper's dialog. It cancels the helper's runner if one is set and clears
 * the field, so a second cancel skips it, and then calls the callback's onCanceled.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final UiBaseHelper uiBaseHelper;

    DialogCancelListener(UiBaseHelper uiBaseHelper) {
        this.uiBaseHelper = uiBaseHelper;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (uiBaseHelper.runner != null) {
            uiBaseHelper.runner.cancel();
            uiBaseHelper.runner = null;
        }
        uiBaseHelper.callback.onCanceled();
    }
}
