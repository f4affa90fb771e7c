/*
 * Finishes a voice message's playback request. When isLocal is true, it stores the path on the
 * message and in the database and plays the file through the adapter. Otherwise it resets the
 * adapter's playing item and refreshes the list.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

class MsgLocalPathUpdater implements Runnable {
    final ChattingMessageAdapter adapter;
    final TbChatMessages message;
    final boolean isLocal;
    final String localPath;

    MsgLocalPathUpdater(ChattingMessageAdapter adapter, TbChatMessages message, boolean isLocal, String localPath) {
        this.adapter = adapter;
        this.message = message;
        this.isLocal = isLocal;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        // Left means not an outgoing message, as judged by CoreCommonUtils.isRightMsg.
        boolean isLeft = !CoreCommonUtils.isRightMsg(message);
        if (isLocal) {
            message.localPath = localPath;
            // Saves the path before playback, so the database row and the in-memory message agree
            // on the local file.
            DbHelper.updateMsgLocalFile(message);
            // Reuses adapter.playingView, the bubble set when the request began, as the view to
            // animate.
            adapter.playVoice(message, isLeft, adapter.playingView, localPath, false);
        } else {
            if (adapter.playingView != null) {
                adapter.updatePlaying(adapter.playingUrl, false);
            }
            message.isAudioPlaying = false;
            adapter.notifyRefresh();
        }
    }
}
