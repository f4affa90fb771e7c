/*
 * Refreshes the reply-group management screen after the group list loads. It resets the selection
 * state, hands the list to the adapter, and then shows either the header with the group count or
 * the empty view. The group count it stores in the activity decides whether the manage text can be
 * tapped and which color it has.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import java.util.List;

class GroupsLoadCallback implements ManageReplyGroupsActivity.ResponeSuccess {
    final ManageReplyGroupsActivity activity;
    GroupsLoadCallback(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(List<QuickReplyGroupDTO> groupDTOList) {
        // Each load starts with nothing selected, so the delete button gets the disabled gray
        // shape.
        this.activity.deleteButton.setBackground(this.activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
        this.activity.allCheckIcon.setSelected(false);
        this.activity.adapter.updateGroups(groupDTOList);
        // This runs after updateGroups, so the cleared selection applies to the newly loaded list.
        this.activity.adapter.selectAll(false);
        // The footer stays hidden while edit mode is on, the same rule ManageReplyGroupsModeToggleListener
        // applies.
        this.activity.lLQuickReplyFooterLayout.setVisibility((this.activity.dragEnabled) ? View.GONE : View.VISIBLE);
        if (groupDTOList != null && groupDTOList.size() > 0) {
            // The header label is the fixed prefix, the group count, a slash and 30, so three
            // groups give 已设常用语（3/30）.
            StringBuffer buffer = new StringBuffer();
            buffer.append("已设常用语（");
            buffer.append((groupDTOList != null && groupDTOList.size() > 0) ? groupDTOList.size() : "0");
            buffer.append("/");
            buffer.append("30");
            buffer.append("）");
            this.activity.groupNumText.setText(buffer.toString());
            this.activity.llQuickReplyHeaderLayout.setVisibility(View.VISIBLE);
            this.activity.groupCount = groupDTOList.size();
        } else {
            // A null or empty list counts as zero groups. The header is not hidden here; only the
            // empty view and the manage text are set.
            this.activity.groupCount = 0;
            this.activity.tvQuickReplyEmptyGroup.setText("您好没有添加分组哦～");
            this.activity.button.setText("+立即添加分组");
            this.activity.manageText.setText("管理");
        }
        // groupCount drives the next three lines: with zero groups the empty view shows, and the
        // manage text turns gray and stops taking taps.
        this.activity.emptyView.setVisibility((this.activity.groupCount > 0) ? View.GONE : View.VISIBLE);
        this.activity.manageText.setTextColor((this.activity.groupCount > 0) ? ContextCompat.getColor(this.activity, R.color.blueColor) : ContextCompat.getColor(this.activity, R.color.FFB5B5B5));
        this.activity.manageText.setClickable((this.activity.groupCount > 0));
    }
}
