/*
 * Maps a message list to an Observable. A non-empty list is passed on unchanged. A null or empty
 * list is replaced by ChatMessageHelper.fetchChatMessages for this pin and session.
 */
package com.jd.healthy.nankai.doctor.app.data;

import rx.Observable;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

import rx.functions.Func1;

final class RemoteHistoryFallback implements Func1<List<TbChatMessages>, Observable<List<TbChatMessages>>> {

    final String pin;
    final String sessionId;
    final TbChatMessages lastMessage;
    final int pageSize;

    RemoteHistoryFallback(String pin, String sessionId, TbChatMessages lastMessage, int pageSize) {
        this.pin = pin;
        this.sessionId = sessionId;
        this.lastMessage = lastMessage;
        this.pageSize = pageSize;
    }

    @Override
    public Observable<List<TbChatMessages>> call(List<TbChatMessages> tbChatMessagesList) {
        if (null == tbChatMessagesList || tbChatMessagesList.size() <= 0) {
            // The fallback passes lastMessage and pageSize through, with 50 and true as the
            // remaining arguments.
            return ChatMessageHelper.fetchChatMessages(pin, sessionId, lastMessage, pageSize, 50, true);
        } else {
            return Observable.just(tbChatMessagesList);
        }
    }
}
