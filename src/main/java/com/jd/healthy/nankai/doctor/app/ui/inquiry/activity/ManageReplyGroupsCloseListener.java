package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

//    关闭弹窗
class ManageReplyGroupsCloseListener implements View.OnClickListener {
    final ManageReplyGroupsActivity activity;

    ManageReplyGroupsCloseListener(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog without changing groups, the same as the cancel listener.
        activity.dialog.dismiss();
    }
}
