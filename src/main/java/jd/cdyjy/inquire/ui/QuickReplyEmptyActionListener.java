/*
 * Handles the action button on the empty quick-reply view. With a current group it calls
 * Navigator.openResponseSpeechEmpty for that group, and otherwise openManageReplyGroupsEmpty,
 * passing true in both cases. Nothing happens while getActivity returns null.
 */
package jd.cdyjy.inquire.ui;

import androidx.fragment.app.FragmentActivity;

import com.jd.healthy.nankai.doctor.app.Navigator;

import jd.cdyjy.inquire.ui.widget.ChattingQuickReplyEmptyView;

class QuickReplyEmptyActionListener implements ChattingQuickReplyEmptyView.OnActionButtonClickListener {

    final ChattingPanelQuickReplyFragment fragment;

    QuickReplyEmptyActionListener(ChattingPanelQuickReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionButtonClick(ChattingQuickReplyEmptyView emptyView) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            if (fragment.currentGroup != null) {
                Navigator.openResponseSpeechEmpty(activity, true, fragment.currentGroup);
            } else {
                Navigator.openManageReplyGroupsEmpty(activity, true);
            }
        }
    }
}
