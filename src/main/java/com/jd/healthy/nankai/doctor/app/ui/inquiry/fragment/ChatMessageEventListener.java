/*
 * Applies the chat core's events for the open conversation to ChattingDialogueFragment. Each new
 * message is added to the list and scrolled into view, then marked read, counted against welfare
 * time and passed on as a possible system message. A state change of a sent message updates its
 * row by temporary id, and raw packets are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.data.ChatMessageHelper;
import com.jd.healthy.nankai.doctor.app.data.IMCoreClient;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

class ChatMessageEventListener implements IMCoreClient.OnChatMessageEventListener {
    final ChattingDialogueFragment fragment;

    ChatMessageEventListener(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void onChatMessage(@NonNull TbChatMessages message) {
        this.fragment.messageListHelper.addChatMessage(message);
        this.fragment.scrollToBottom();
        // No read receipt is sent while the fragment is stopped, so messages that arrive then stay
        // unread.
        if (!this.fragment.stopped) {
            ChatMessageHelper.markMessageRead(Long.valueOf(message.rawMid), this.fragment.patientPin, this.fragment.inquiryDetail.sid);
        }
        // Only an ordinary message sent by the patient uses up welfare time; templates and tips do
        // not.
        if (!CoreCommonUtils.isTemplateMsg(message) && !CoreCommonUtils.isTipsMsg(message.mode) && TextUtils.equals(message.from2, this.fragment.patientPin)) {
            this.fragment.consumeWelfareTime();
        }
        this.fragment.handleSysMessage(message);
    }

    @Override
    public void onPacketReceived(@NonNull BaseMessage message) {
    }

    @Override
    public void onMessageStateChanged(@NonNull String tempId, int newState) {
        this.fragment.messageListHelper.updateMessageStatus(tempId, newState);
    }
}
