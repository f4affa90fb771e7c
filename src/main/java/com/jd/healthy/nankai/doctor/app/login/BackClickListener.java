/*
 * Click handler for the set-password screen's back button: rather than leaving, it opens the
 * activity's confirm dialog warning that going back interrupts registration.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    BackClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showConfirmDialog(this.activity, "确定", "点击“返回”将中断注册，确定返回？");
    }
}
