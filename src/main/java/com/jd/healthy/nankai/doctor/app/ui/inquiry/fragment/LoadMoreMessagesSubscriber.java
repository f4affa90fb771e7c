/*
 * Rx subscriber for a page of chat messages loaded into ChattingDialogueFragment. It adds the
 * messages that are absent, redraws and scrolls when any were added, and then ends the refresh
 * state. An error is reported through a log entry and a toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.util.Log;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import rx.Subscriber;

import java.util.List;
import java.util.Locale;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class LoadMoreMessagesSubscriber extends Subscriber<List<TbChatMessages>> {
    final ChattingDialogueFragment fragment;
    /**
     * A null value here makes onCompleted report the initial load as finished.
     */
    final TbChatMessages lastMessage;

    LoadMoreMessagesSubscriber(ChattingDialogueFragment chattingDialogueFragment, TbChatMessages tbChatMessages) {
        this.fragment = chattingDialogueFragment;
        this.lastMessage = tbChatMessages;
    }

    @Override
    public void onCompleted() {
        if (this.lastMessage == null) {
            this.fragment.initialLoadListener.onInitialLoadFinished();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Uses the cause when present, so a wrapped exception's own message reaches the log and
        // the toast.
        Throwable cause = throwable.getCause();
        if (cause != null) {
            throwable = cause;
        }
        Log.e("Tod", "loadHistoryChattingMessages Error : ", throwable);
        // Skipped when the fragment has no context, for example after detaching.
        if (this.fragment.getContext() != null) {
            ToastUtils.showText(this.fragment.getContext(), String.format(Locale.CHINA, "加载数据失败(%s)，请稍后重试", new Object[]{throwable.getMessage()}));
        }
        // The refresh state is reset here without checking destroyed.
        this.fragment.messageListHelper.updateRefreshMode();
        this.fragment.messageListHelper.stopRefreshing();
    }

    @Override
    public void onNext(List<TbChatMessages> response) {
        // Results that arrive after destruction are ignored entirely, including the refresh-state
        // reset.
        if (!this.fragment.destroyed) {
            // For example, a list of 0 items gives the toast, and 5 items that are all already
            // present do nothing until the reset below.
            if (response == null || response.size() <= 0) {
                if (this.fragment.getContext() != null) {
                    ToastUtils.showText(this.fragment.getContext(), "没有更多数据了～");
                }
            } else if (this.fragment.messageListHelper.addMessagesIfAbsent(response) > 0) {
                this.fragment.messageListHelper.notifyAdapterChanged();
                this.fragment.scrollToBottom();
            }
            // Reached after both branches, so pulling stops whether or not data came back.
            this.fragment.messageListHelper.updateRefreshMode();
            this.fragment.messageListHelper.stopRefreshing();
        }
    }
}
