/*
 * Debounced ButterKnife listener bound by the chat fragment's view binding; each click it lets
 * through goes to FragmentChatting.onClick, which receives the clicked view.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChattingViewClickListener extends DebouncingOnClickListener {
    final FragmentChatting_ViewBinding binding;
    final FragmentChatting chatting;

    ChattingViewClickListener(FragmentChatting_ViewBinding binding, FragmentChatting chatting) {
        this.binding = binding;
        this.chatting = chatting;
    }

    @Override
    public void doClick(View view) {
        chatting.onClick(view);
    }
}
