package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final InputMessageCodeActivity activity;

    DismissDialogClickListener2(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogFragment.dismiss();
    }
}
