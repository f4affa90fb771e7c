/*
 * Click handler that makes the chat fragment's host activity act as if the back key were pressed.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

class ChattingBackClickListener implements View.OnClickListener {
    final FragmentChatting chatting;

    ChattingBackClickListener(FragmentChatting chatting) {
        this.chatting = chatting;
    }

    @Override
    public void onClick(View v) {
        chatting.getActivity().onBackPressed();
    }
}
