package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

//    取消弹窗
class ManageReplyGroupsCancelListener implements View.OnClickListener {
    final ManageReplyGroupsActivity activity;

    ManageReplyGroupsCancelListener(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog and changes no group.
        activity.dialog.dismiss();
    }
}
