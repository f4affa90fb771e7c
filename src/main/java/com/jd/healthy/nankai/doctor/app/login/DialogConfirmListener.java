/*
 * OK-button handler for the register screen's confirm dialog; the event string the dialog was
 * built with chooses the follow-up request.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final RegistActivity activity;
    final String action;

    DialogConfirmListener(RegistActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any event other than "toRegist" or "unbind" starts no request and only closes the dialog
        // below.
        if (this.action.equals("toRegist")) {
            this.activity.getMessageCode();
        } else if (this.action.equals("unbind")) {
            this.activity.unbindPhone();
        }
        // The dialog is dismissed after the request has started, through the activity's
        // dialogFragment field.
        this.activity.dialogFragment.dismiss();
    }
}
