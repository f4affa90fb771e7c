/*
 * List-state listener for the pull-to-top list view. Pulling for history fetches messages anchored
 * on the first loaded one, and loading more at the bottom is disabled.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.ui.ChatList.PullToTopLoadListView;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class PullToTopLoadStateListener implements PullToTopLoadListView.IListStateListener {
    final ChattingDialogueFragment fragment;

    PullToTopLoadStateListener(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public boolean canLoadHistory() {
        TbChatMessages firstMessage = this.fragment.messageListHelper.findFirstMessage();
        // The fetch starts before the unconditional true, so every history pull triggers a request
        // even when nothing older exists.
        this.fragment.fetchMessages(this.fragment.inquiryDetail.sid, firstMessage, 0, false);
        return true;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }
}
