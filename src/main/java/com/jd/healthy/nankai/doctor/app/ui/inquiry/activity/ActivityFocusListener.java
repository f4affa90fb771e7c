package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.view.WindowManager;

/**
 * When the view gains focus, this changes the soft-input mode of the dialog window, not the
 * activity window.
 */
class ActivityFocusListener implements View.OnFocusChangeListener {

    final ManageReplyGroupsActivity activity;

    ActivityFocusListener(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
