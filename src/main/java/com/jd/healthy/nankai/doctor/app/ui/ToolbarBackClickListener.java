/*
 * Click listener that sends every click to the held BaseToolbarActivity's onBackPressed. A tap on
 * the view it is set on therefore acts like pressing back.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final BaseToolbarActivity activity;

    ToolbarBackClickListener(BaseToolbarActivity baseToolbarActivity) {
        this.activity = baseToolbarActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
