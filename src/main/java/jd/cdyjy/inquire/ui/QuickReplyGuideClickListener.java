package jd.cdyjy.inquire.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on the quick-reply guide hides it for good (bound by FragmentChatting_ViewBinding). */
class QuickReplyGuideClickListener extends DebouncingOnClickListener {
    final FragmentChatting_ViewBinding binding;
    final FragmentChatting chatting;

    QuickReplyGuideClickListener(FragmentChatting_ViewBinding binding, FragmentChatting chatting) {
        this.binding = binding;
        this.chatting = chatting;
    }

    @Override
    public void doClick(View view) {
        chatting.onQuickReplyGuideViewClicked();
    }
}
