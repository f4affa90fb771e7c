/*
 * Accepts a finished voice recording's file path and length and hands it to the owning fragment's
 * chatMessageEventHandler as a VoiceRecordResultRunnable, instead of handling it inside the
 * recorder's callback.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.ui.ChatList.AudioRecordUi;

class VoiceSendProxy implements AudioRecordUi.SendVoiceMessageProxy {
    final ChattingDialogueFragment fragment;

    VoiceSendProxy(ChattingDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendVoice(String filePath, int length) {
        fragment.chatMessageEventHandler.post(new VoiceRecordResultRunnable(this, filePath, length));
    }
}
