/*
 * Callback for ChatHistoryFinder's history pull. On both success and failure it clears the
 * finder's pulling flag and restamps its pull time. Only a non-empty result is forwarded to the
 * finder's listener.
 */
package com.jd.healthy.nankai.doctor.app.ui.chat;

import android.util.Log;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.ChatMessageRepository;

class PullHistoryListener implements ChatMessageRepository.ChatMessagePullListener {
    final ChatHistoryFinder finder;

    PullHistoryListener(ChatHistoryFinder finder) {
        this.finder = finder;
    }

    @Override
    public void onPullMessageFailure(Throwable e) {
        Log.e("JIMCore", "拉取历史消息失败...");
        finder.pulling = false;
        // Restamping on failure makes the next try wait the full five-minute interval again.
        finder.lastPullTime = System.currentTimeMillis();
    }

    @Override
    public void onPullMessageSuccess(List<TbChatMessages> list) {
        Log.e("JIMCore", "找到丢失的消息数量：" + (list == null ? 0 : list.size()));
        finder.pulling = false;
        finder.lastPullTime = System.currentTimeMillis();
        // Nothing is delivered for a null or empty list, or when no listener is registered.
        if (list != null && list.size() > 0 && finder.listener != null)
            finder.listener.onLostMessagesFound(list);
    }
}
