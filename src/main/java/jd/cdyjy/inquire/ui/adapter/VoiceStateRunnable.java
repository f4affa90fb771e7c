package jd.cdyjy.inquire.ui.adapter;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * After a voice message's download: the file is kept as the message's local file and played; a
 * failed download stops the playing look.
 */
class VoiceStateRunnable implements Runnable {
    final ChatMessageAdapter adapter;
    final TbChatMessages msg;
    final boolean success;
    final String filePath;

    VoiceStateRunnable(ChatMessageAdapter adapter, TbChatMessages msg, boolean success, String filePath) {
        this.adapter = adapter;
        this.msg = msg;
        this.success = success;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (success) {
            msg.localPath = filePath;
            DbHelper.updateMsgLocalFile(msg);
            if (adapter.lastPlayingView != null) {
                adapter.playAudioWithVisualizer(msg, !CoreCommonUtils.isRightMsg(msg), adapter.lastPlayingView, filePath, false);
            }
        } else {
            msg.isAudioPlaying = false;
            adapter.notifyDataSetChanged();
        }
    }
}
