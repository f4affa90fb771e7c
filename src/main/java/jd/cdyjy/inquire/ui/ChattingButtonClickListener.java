/*
 * Debounced ButterKnife click listener made by the chat fragment's view binding; it filters rapid
 * repeat clicks and passes each accepted click's view to FragmentChatting.onClick.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChattingButtonClickListener extends DebouncingOnClickListener {
    final FragmentChatting_ViewBinding binding;
    final FragmentChatting chatting;

    ChattingButtonClickListener(FragmentChatting_ViewBinding binding, FragmentChatting chatting) {
        this.binding = binding;
        this.chatting = chatting;
    }

    @Override
    public void doClick(View view) {
        chatting.onClick(view);
    }
}
