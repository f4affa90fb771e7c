/*
 * Handles the decline button of the privacy dialog: it closes the dialog, then ends the whole app
 * by killing its own process.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;

    ExitClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context ctx = this.context;
        // As with the agree button, the showing check turns repeat taps into no-ops.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing() == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
