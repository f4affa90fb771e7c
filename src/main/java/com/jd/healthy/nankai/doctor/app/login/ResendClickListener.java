/*
 * Resend-button handler on the code-input screen. It sends an unbind request when the activity's
 * unbind flag is set, and an SMS code request otherwise.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final InputMessageCodeActivity activity;

    ResendClickListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View venr) {
        if (this.activity.unbind) {
            this.activity.requestUnbindPhoneNum();
        } else {
            this.activity.requestMessageCode();
        }
    }
}
