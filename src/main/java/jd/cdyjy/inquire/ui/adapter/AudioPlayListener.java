/*
 * Handles playback callbacks for one voice message bound to the chat adapter. Start, error and
 * completion each first reset any item that was already playing. Each then sets the bubble's
 * animation or icon for its left or right side, updates the message and adapter play flags, and
 * posts a refresh. Completion also moves the adapter's playingPosition forward, so playback chains
 * into the next unread incoming voice message.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.ui.audio.VoicePlayer;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class AudioPlayListener implements VoicePlayer.OnAudioTrackPlayListener {
    final ChatMessageAdapter adapter;
    final boolean isLeft;
    final TbChatMessages messages;

    AudioPlayListener(ChatMessageAdapter adapter, boolean isLeft, TbChatMessages messages) {
        this.adapter = adapter;
        this.isLeft = isLeft;
        this.messages = messages;
    }

    @Override
    public void onStart(View view) {
        // 开始播放：启动动画，并把该语音设置为已读状态
        if (adapter.lastPlayingView != null) {
            // Stops the previously playing item so only one bubble animates at a time.
            adapter.updateAudioPlaying(adapter.playingMsgId, false);
        }
        if (isLeft) {
            adapter.startAnimation((ImageView) view, R.drawable.ddtl_animation_audio_file_play_left);
        } else {
            adapter.startAnimation((ImageView) view, R.drawable.ddtl_animation_audio_file_play_right);
        }

        adapter.lastPlayingView = view;

        messages.isAudioPlaying = true;
        // Starting playback marks the message read both in memory and in the database, which keeps
        // the auto-advance in onComplete from picking it again.
        messages.attachmentState = TbChatMessages.MS_AUDIO_READ;
        DbHelper.updateMsgAttachmentStatus(messages.msgid, TbChatMessages.MS_AUDIO_READ);
        adapter.audioPlaying = true;
        adapter.sendRefreshMessage();
    }

    @Override
    public void onError(View view) {
        if (adapter.lastPlayingView != null) {
            adapter.updateAudioPlaying(adapter.playingMsgId, false);
        }

        if (isLeft) {
            ((ImageView) view).setImageResource(R.drawable.ddtl_play_gray);
        } else {
            ((ImageView) view).setImageResource(R.drawable.ddtl_play);
        }

        messages.isAudioPlaying = false;
        adapter.sendRefreshMessage();
    }

    @Override
    public void onComplete(View view) {
        if (adapter.lastPlayingView != null) {
            adapter.updateAudioPlaying(adapter.playingMsgId, false);
        }
        // 停止动画
        if (isLeft) {
            adapter.resetAnimation((ImageView) view, R.drawable.ddtl_audio_file_play_left_1);
        } else {
            adapter.resetAnimation((ImageView) view, R.drawable.ddtl_audio_file_play_right_1);
        }
        messages.isAudioPlaying = false;
        adapter.audioPlaying = false;
        adapter.sendRefreshMessage();

        int curPos = adapter.playingPosition;

        if (curPos < adapter.getItems().size() - 1) {//当播放结束时，若下条消息是语音消息 左边在未读状态时才播放
            // Moves forward on trial: with playingPosition 3 it becomes 4. If item 4 is not an
            // incoming voice message, it goes back to 3, so the position only moves when a
            // candidate was found.
            adapter.playingPosition++;

            TbChatMessages vMsg = (TbChatMessages) adapter.getItems().get(adapter.playingPosition);
            if (adapter.isIncomingVoiceMsg(vMsg)) {
                if (vMsg.attachmentState == TbChatMessages.MS_AUDIO_UNREAD) {
                    adapter.onVoiceClick(vMsg.audioAnimation, vMsg, false);
                }
            } else {
                adapter.playingPosition--;
            }
        }
    }
}
