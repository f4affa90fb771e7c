package jd.cdyjy.inquire.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Forwards a click on the send button to FragmentChatting.onClick (bound by FragmentChatting_ViewBinding). */
class SendMessageClickListener extends DebouncingOnClickListener {
    final FragmentChatting_ViewBinding binding;
    final FragmentChatting chatting;

    SendMessageClickListener(FragmentChatting_ViewBinding binding, FragmentChatting chatting) {
        this.binding = binding;
        this.chatting = chatting;
    }

    @Override
    public void doClick(View view) {
        chatting.onClick(view);
    }
}
