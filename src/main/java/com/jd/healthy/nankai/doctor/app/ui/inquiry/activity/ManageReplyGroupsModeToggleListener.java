/*
 * Switches the reply-group screen between browsing and edit mode on each tap of the manage text,
 * and keeps the adapter, footer, bottom layout and label in step with that mode.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;

class ManageReplyGroupsModeToggleListener implements View.OnClickListener {
    final ManageReplyGroupsActivity activity;

    ManageReplyGroupsModeToggleListener(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // dragEnabled is the shared edit flag, and GroupsLoadCallback also reads it for the
        // footer. It is flipped before any view is updated, because every line below reads the new
        // value.
        activity.dragEnabled = !activity.dragEnabled;
        activity.adapter.setEditMode(activity.dragEnabled);
        activity.lLQuickReplyFooterLayout.setVisibility(activity.dragEnabled ? View.GONE : View.VISIBLE);

        // Entering edit mode gives the toggle the finish label and shows the bottom layout;
        // leaving it restores the manage label and hides that layout.
        if (activity.dragEnabled) {
            activity.manageText.setText("完成");
            activity.rlBottomLayout.setVisibility(View.VISIBLE);
            activity.manageText.setTextColor(ContextCompat.getColor(activity, R.color.blueColor));
        } else {
            activity.manageText.setText("管理");
            activity.rlBottomLayout.setVisibility(View.GONE);
            activity.manageText.setTextColor(ContextCompat.getColor(activity, R.color.blueColor));
        }
    }
}
