/*
 * Routes messages for the chat screen, offering each one to the voice presenter first and acting
 * on msg.what only when the presenter declines it. Codes 11 and 12 both end in
 * scheduleRefreshMessage, 14 starts voice input, 17 passes the whole message on and 18 calls
 * onUnusedHook; other codes are ignored.
 */
package jd.cdyjy.inquire.ui;

import android.os.Handler;
import android.os.Message;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

class ChattingHandler extends Handler {
    final FragmentChatting chatting;

    ChattingHandler(FragmentChatting chatting) {
        this.chatting = chatting;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A true return means the voice presenter consumed the message, so the switch below must
        // not act on it as well.
        if (chatting.voicePresenter.handleMessage(msg)) {
            return;
        }

        switch (msg.what) {
            case 11:
                // For code 11, obj must be a BaseMessage. It is added to the list adapter when one
                // exists, and the refresh is scheduled even when the adapter is null.
                BaseMessage baseMessage = (BaseMessage) msg.obj;
                if (chatting.chatListManager.getAdapter() != null) {
                    chatting.chatListManager.getAdapter().addFromBaseMessage(baseMessage);
                }

                chatting.scheduleRefreshMessage();
                break;
            case 12:
                chatting.scheduleRefreshMessage();
                break;
            case 14:
                chatting.startVoiceInput();
                break;
            case 17:
                chatting.handleMessageEvent(msg);
                break;
            case 18:
                chatting.onUnusedHook();
                break;
        }
    }
}
