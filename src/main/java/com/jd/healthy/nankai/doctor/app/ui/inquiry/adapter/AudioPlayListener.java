/*
 * Receives VoicePlayer playback callbacks for one voice message and keeps the adapter's shared
 * playback state (playingView, isPlaying, playingPosition) and the message's flags in step with
 * them. onStart animates the bubble and marks the message as read, both in memory and in the
 * database. onError and onComplete put back a still icon and clear the playing flag. After a
 * completion, playback moves on to the next row if it is an unread incoming voice message, which
 * chains playback through consecutive unread messages.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.ui.audio.VoicePlayer;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class AudioPlayListener implements VoicePlayer.OnAudioTrackPlayListener {
    final ChattingMessageAdapter adapter;
    final boolean isLeft;
    final TbChatMessages message;

    AudioPlayListener(ChattingMessageAdapter adapter, boolean isLeft, TbChatMessages message) {
        this.adapter = adapter;
        this.isLeft = isLeft;
        this.message = message;
    }

    @Override
    public void onStart(View view) {
        if (adapter.playingView != null) {
            adapter.updatePlaying(adapter.playingUrl, false);
        }
        if (isLeft) {
            adapter.startAnimation((ImageView) view, R.drawable.ddtl_animation_audio_file_play_left);
        } else {
            adapter.startAnimation((ImageView) view, R.drawable.ddtl_animation_audio_file_play_right);
        }
        // Later callbacks and other adapter code use playingView to reset the active bubble.
        adapter.playingView = view;
        message.isAudioPlaying = true;
        message.attachmentState = TbChatMessages.MS_AUDIO_READ; //正在播放...
        // Persists the read state, so the stored message matches the in-memory flag set just
        // above.
        DbHelper.updateMsgAttachmentStatus(message.msgid, TbChatMessages.MS_AUDIO_READ);
        adapter.isPlaying = true;
        adapter.notifyRefresh();
    }

    @Override
    public void onError(View view) {
        if (adapter.playingView != null) {
            adapter.updatePlaying(adapter.playingUrl, false);
        }
        if (isLeft) {
            ((ImageView) view).setImageResource(R.drawable.ddtl_play_gray);
        } else {
            ((ImageView) view).setImageResource(R.drawable.ddtl_play);
        }
        message.isAudioPlaying = false;
        adapter.notifyRefresh();
    }

    @Override
    public void onComplete(View view) {
        if (adapter.playingView != null) {
            adapter.updatePlaying(adapter.playingUrl, false);
        }
        if (isLeft) {
            adapter.stopAndSetImage((ImageView) view, R.drawable.ddtl_audio_file_play_left_1);
        } else {
            adapter.stopAndSetImage((ImageView) view, R.drawable.ddtl_audio_file_play_right_1);
        }
        message.isAudioPlaying = false;
        adapter.isPlaying = false;
        adapter.notifyRefresh();
        // Example: with 5 items and playingPosition 3, the position moves to 4 and item 4 is
        // checked; at position 4, the last one, nothing advances.
        if (adapter.playingPosition < adapter.getItems().size() - 1) {
            ++adapter.playingPosition;
            TbChatMessages nextMsg = (TbChatMessages) adapter.getItems().get(adapter.playingPosition);
            if (adapter.isIncomingVoiceMsg(nextMsg)) {
                // Only unread messages continue the chain, so a message that has already been
                // heard stops auto-play.
                if (nextMsg.attachmentState == TbChatMessages.MS_AUDIO_UNREAD) {
                    adapter.handleAudioClick(nextMsg.audioAnimation, nextMsg, false);
                }
            } else {
                // The next row is not an incoming voice message, so undo the increment and
                // playingPosition again points at the finished message.
                --adapter.playingPosition;
            }
        }
    }
}
