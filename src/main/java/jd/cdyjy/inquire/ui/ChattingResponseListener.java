/*
 * Listener for the callback HTTP request started from the chat screen; it keeps the protocol
 * object so the outcome can be read once the request finishes.
 */
package jd.cdyjy.inquire.ui;

import android.os.Message;

import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

/**
 * 回拨电话结果处理
 */
class ChattingResponseListener implements HttpTaskRunner.IEventListener {
    final FragmentChatting fragment;
    final CallBackProtocol result;

    ChattingResponseListener(FragmentChatting fragmentChatting, CallBackProtocol result) {
        this.fragment = fragmentChatting;
        this.result = result;
    }

    @Override
    public void onFinished(Message msg) {
        // The outcome is read from the stored protocol, not from msg, and is handled by
        // ErrorDialogRunnable on the UI thread.
        fragment.runOnUi(new ErrorDialogRunnable(this));
    }
}
