/*
 * Reacts to a consultation status query. True marks the chat finished through dispatchState(2);
 * false, or any error, starts the timeout timer instead.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class ChattingStatusSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final FragmentChatting chatting;

    ChattingStatusSubscriber(FragmentChatting chatting) {
        this.chatting = chatting;
    }

    @Override
    public void onNext(Boolean status) {
        if (status) {
            chatting.dispatchState(2);
        } else {
            chatting.startTimeoutTimer();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onErrorCompleted() {
        chatting.startTimeoutTimer();
    }

    @Override
    public void onErrorHandled(String code) {
        // The parent's error handling runs first, and then the timer starts so the countdown still
        // goes on after a failed query.
        super.onErrorHandled(code);
        chatting.startTimeoutTimer();
        ErrrorCodeHelper.convertCodeEnum(code).ordinal();
    }
}
