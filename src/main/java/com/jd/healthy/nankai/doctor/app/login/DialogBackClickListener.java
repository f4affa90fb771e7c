/*
 * Dialog button handler that finishes the given context when its action is "back", and for any
 * action dismisses the activity's dialogFragment.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class DialogBackClickListener implements View.OnClickListener {
    final InputMessageCodeActivity activity;
    final String action;
    final Context context;

    DialogBackClickListener(InputMessageCodeActivity activity, String action, Context context) {
        this.activity = activity;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // For the "back" action the context must be an Activity, or the cast fails before the
        // dialog is dismissed.
        if (action.equals("back")) {
            ((Activity) context).finish();
        }
        activity.dialogFragment.dismiss();
    }
}
