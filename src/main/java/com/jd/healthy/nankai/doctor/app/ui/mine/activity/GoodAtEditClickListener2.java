package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

class GoodAtEditClickListener2 implements View.OnClickListener {
    final GoodAtEditActivity activity;

    GoodAtEditClickListener2(GoodAtEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog9.dismiss();
        activity.toSave(null);
    }
}
