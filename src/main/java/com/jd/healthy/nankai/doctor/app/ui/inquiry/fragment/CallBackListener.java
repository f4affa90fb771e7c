/*
 * Runs when an HTTP task finishes and hands the outcome to the chatting fragment for display.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.os.Message;

import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

class CallBackListener implements HttpTaskRunner.IEventListener {
    final CallBackProtocol protocol;
    final ChattingDialogueFragment fragment;

    CallBackListener(ChattingDialogueFragment fragment, CallBackProtocol protocol) {
        this.fragment = fragment;
        this.protocol = protocol;
    }

    @Override
    public void onFinished(Message message) {
        // The Message is ignored; the posted runnable reads the held protocol's result on the
        // handler's thread instead.
        fragment.chatMessageEventHandler.post(new CallBackResultRunnable(this));
    }
}
