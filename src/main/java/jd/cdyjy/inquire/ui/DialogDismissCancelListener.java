/*
 * On dialog cancel, it stops the helper's current runner, if any, and nulls the field so it is not
 * cancelled twice, then reports onCanceled to the helper's callback.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

class DialogDismissCancelListener implements DialogInterface.OnCancelListener {
    final UiBaseHelper uiBaseHelper;

    DialogDismissCancelListener(UiBaseHelper uiBaseHelper) {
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
