/*
 * Dialog click handler that, whichever button it is attached to, calls the activity's
 * logoutAndRestart with false.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

class BaseActivityDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseActivityDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logoutAndRestart(false);
    }
}
