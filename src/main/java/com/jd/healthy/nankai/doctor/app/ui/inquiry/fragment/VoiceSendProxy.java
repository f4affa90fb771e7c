package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.ui.ChatList.VoiceMessageHelper;

class VoiceSendProxy implements VoiceMessageHelper.SendVoiceMessageProxy {
    final ChattingDialogueFragment fragment;

    VoiceSendProxy(ChattingDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendVoiceMessage(String filePath, int length) {
        fragment.handler.post(new VoiceRecordResultRunnable(this, filePath, length));
    }
}
