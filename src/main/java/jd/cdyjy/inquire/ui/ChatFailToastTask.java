package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;

/** A pull by hand found nothing older: the user is told, and the list has no more history. */
class ChatFailToastTask extends ChatReloadTask {

    ChatFailToastTask(ChatHistoryLoadListener listener, TGetHistoryMsg request) {
        super(listener, request);
    }

    @Override
    public void run() {
        listener.chatting.showToastRes(R.string.app_now_no_new_msg);
        super.run();
    }
}
