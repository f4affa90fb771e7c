/*
 * Finishes fetching an audio message's file. On success it records the local path on the message,
 * stores it through DbHelper and starts playback from that file. On failure it clears the playing
 * state and asks the adapter to redraw.
 */
package jd.cdyjy.inquire.ui.adapter;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

class AudioMessageUpdateRunnable implements Runnable {
    final ChatMessageAdapter owner;
    final TbChatMessages messages;
    final boolean success;
    final String localPath;

    AudioMessageUpdateRunnable(ChatMessageAdapter owner, TbChatMessages messages, boolean success, String localPath) {
        this.owner = owner;
        this.messages = messages;
        this.success = success;
        this.localPath = localPath;
    }

    @Override
    public void run() {
        // The side is worked out before branching, but only the success path uses it, to pick the
        // left or right playback display.
        boolean isLeft = !CoreCommonUtils.isRightMsg(messages);
        if (success) {
            messages.localPath = localPath;
            DbHelper.updateMsgLocalFile(messages);
            owner.playAudioWithVisualizer(messages, isLeft, owner.lastPlayingView, localPath, false);
        } else {
            if (owner.lastPlayingView != null) {
                owner.updateAudioPlaying(owner.playingMsgId, false);
            }
            messages.isAudioPlaying = false;
            owner.sendRefreshMessage();
        }
    }
}
