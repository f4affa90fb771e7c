/*
 * Click handler that asks the code-input activity to show its back-confirmation dialog, passing
 * the event string "back" along with the confirm title and warning text.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class BackDialogListener implements View.OnClickListener {

    final InputMessageCodeActivity activity;

    BackDialogListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showConfirmDialog(this.activity, "确定", "点击“返回”将中断注册，确定返回？", "back");
    }
}
