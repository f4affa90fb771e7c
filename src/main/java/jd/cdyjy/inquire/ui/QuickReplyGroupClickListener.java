/*
 * Passes a tapped quick-reply group to showStatements on the fragment, the same method
 * QuickReplyGroupsSubscriber uses to pick the first group shown. The adapter argument is not
 * passed on.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import jd.cdyjy.inquire.ui.adapter.ChattingInputFunctionQuickReplyGroupAdapter;

class QuickReplyGroupClickListener implements ChattingInputFunctionQuickReplyGroupAdapter.OnQuickReplyGroupClickListener {

    final ChattingPanelQuickReplyFragment fragment;

    QuickReplyGroupClickListener(ChattingPanelQuickReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupClick(ChattingInputFunctionQuickReplyGroupAdapter adapter, QuickReplyGroupDTO groupDTO) {
        fragment.showStatements(groupDTO);
    }
}
