package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.data.ChatMessageHelper;
import com.jd.healthy.nankai.doctor.app.data.IMCoreClient;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * Forwards IM core chat events into the fragment's adapter and scroll position.
 */
class ChatMessageEventHandler implements IMCoreClient.OnChatMessageEventListener {
    final ChattingDialogueFragment fragment;

    ChatMessageEventHandler(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void onChatMessage(@NonNull TbChatMessages message) {
        this.fragment.chatAdapter.addMessage(message);
        this.fragment.scrollToBottom();
        // The message is marked read only while the fragment is not in the background.
        if (!this.fragment.inBackground) {
            ChatMessageHelper.markMessageRead(Long.valueOf(message.rawMid), this.fragment.peerPin, this.fragment.inquiryDetail.sid);
        }
        // Only non-template, non-tip messages sent by the peer trigger onPeerMessageReceived;
        // every message still goes to handleIncomingMessage.
        if (!CoreCommonUtils.isTemplateMsg(message) && !CoreCommonUtils.isTipsMsg(message.mode) && TextUtils.equals(message.from2, this.fragment.peerPin)) {
            this.fragment.onPeerMessageReceived();
        }
        this.fragment.handleIncomingMessage(message);
    }

    @Override
    public void onPacketReceived(@NonNull BaseMessage message) {
    }

    @Override
    public void onMessageStateChanged(@NonNull String tempId, int newState) {
        this.fragment.chatAdapter.setMessageState(tempId, newState);
    }
}
