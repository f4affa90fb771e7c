package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import jd.cdyjy.inquire.util.CommonUtil;

class ManageReplyGroupsItemClickListener implements View.OnClickListener {
    final ManageReplyGroupsActivity activity;
    final String content;

    ManageReplyGroupsItemClickListener(ManageReplyGroupsActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so one tap sends one deleteGroups call and only then
        // closes the dialog.
        if(!CommonUtil.isSlowFastDoubleClick()) {
            activity.deleteGroups(content);
            activity.dialog.dismiss();
        }
    }
}
