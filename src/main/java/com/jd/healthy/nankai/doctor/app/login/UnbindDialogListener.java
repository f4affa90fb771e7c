/*
 * Cancel-button handler for the register screen's confirm dialog. For the "unbind" event it
 * returns the phone number to the caller as an OK result and finishes the activity; any other
 * event only closes the dialog.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class UnbindDialogListener implements View.OnClickListener {

    final RegistActivity activity;
    final String action;
    final Context context;

    UnbindDialogListener(RegistActivity activity, String action, Context context) {
        this.activity = activity;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (this.action.equals("unbind")) {
            // The intent only carries result data for setResult; it is never started.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("phoneNum", RegistActivity.phoneNumber);
            this.activity.setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
        // Dismissal happens on both paths, through the activity's dialogFragment field.
        this.activity.dialogFragment.dismiss();
    }
}
