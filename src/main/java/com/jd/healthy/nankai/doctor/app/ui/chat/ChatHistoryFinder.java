/*
 * Fetches chat history for one inquiry's session so that messages the chat may have missed can be
 * delivered to a listener. start and resume both try a pull. Each try is gated by a logged-in
 * user, a five-minute minimum interval and a single-request-at-a-time flag. PullHistoryListener
 * reports the outcome by resetting the flag and timestamp, then passes any messages it finds to
 * the registered listener.
 */
package com.jd.healthy.nankai.doctor.app.ui.chat;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.PinUtils;

import java.util.List;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.ChatMessageRepository;

public class ChatHistoryFinder {
    /**
     * Static, so each new finder replaces the one repository that all instances share.
     */
    private static ChatMessageRepository repository;
    //间隔
    public static final long MIN_INTERVAL_MS = 5 * 60 * 1000L;

    private String sessionId, patientPin;        //会话ID
    /**
     * -1 makes the first interval check pass, because the current time minus -1 is far larger than
     * five minutes.
     */
    long lastPullTime = -1;
    private InquiryDetailEntity inquiry;
    /**
     * Set true before a request and reset by PullHistoryListener, so overlapping tries are
     * skipped.
     */
    boolean pulling;
    OnFindLostChatMessageListener listener;

    public ChatHistoryFinder(InquiryDetailEntity inquiry) {
        repository = new ChatMessageRepository();
        this.inquiry = inquiry;
        // With a null inquiry, sessionId and patientPin stay null, and pullHistory never sends a
        // request.
        if (this.inquiry != null) {
            this.sessionId = inquiry.sid;
            this.patientPin = PinUtils.convertPin(inquiry.patient.pin);
        }
    }

    private void pullHistory() {
        if (MyInfo.mMy == null || TextUtils.isEmpty(MyInfo.mMy.pin))
            return;
        // Example: after a pull at 10:00, a try at 10:04 is skipped and a try at 10:05 goes ahead.
        if ((System.currentTimeMillis() - lastPullTime) < MIN_INTERVAL_MS)
            return;
        if (pulling)
            return;
        // The flag and time are set before the asynchronous call, so a repeat try during the
        // request is turned away.
        pulling = true;
        lastPullTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(this.patientPin))
            repository.asyncPullHistoryMessage(sessionId, ClientUtils.getLoginHelper().getPin(), patientPin, null, 50, new PullHistoryListener(this));
    }

    public void resume() {
        pullHistory();
    }

    public void setOnFindLostChatMessageListener(OnFindLostChatMessageListener listener) {
        this.listener = listener;
    }

    public interface OnFindLostChatMessageListener {
        void onLostMessagesFound(List<TbChatMessages> messages);
    }

    public void start() {
        pullHistory();
    }

    public void pause() {
    }
}
