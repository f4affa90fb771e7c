package jd.cdyjy.inquire.ui;

import android.text.TextUtils;

import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

/** A pull by hand failed: the error is shown and the pull ends. */
class ChatErrorToastTask extends ChatHistoryReloadTask {
    final String errMsg;

    ChatErrorToastTask(ChatHistoryLoadListener listener, TGetHistoryMsg request, String errMsg) {
        super(listener, request);
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(errMsg)) listener.chatting.showMessage(errMsg);
        super.run();
    }
}
