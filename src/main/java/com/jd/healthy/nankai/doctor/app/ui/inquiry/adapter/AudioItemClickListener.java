/*
 * Click handler for a voice message bubble: it resets any audio the adapter is already playing,
 * records the clicked row as the current playback position, and then asks the adapter to play this
 * message.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class AudioItemClickListener implements View.OnClickListener {
    final ChattingMessageAdapter.VHMore holder;
    final boolean isLeft;
    final TbChatMessages message;

    AudioItemClickListener(ChattingMessageAdapter.VHMore holder, boolean isLeft, TbChatMessages message) {
        this.holder = holder;
        this.isLeft = isLeft;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Clears the previously playing item's state first, so a new playback does not start while
        // the old bubble still shows as playing.
        if (holder.adapter.playingView != null) {
            holder.adapter.updatePlaying(holder.adapter.playingUrl, false);
        }
        ChattingMessageAdapter.ItemTag tag = (ChattingMessageAdapter.ItemTag) v.getTag();
        holder.adapter.playingPosition = tag.position;
        holder.audioPlayIv.setTag(tag);
        // Incoming (left) messages pass the animation view stored on the message; outgoing ones
        // pass the holder's play icon.
        if (isLeft) {
            holder.adapter.handleAudioClick(message.audioAnimation, message, false);
        } else {
            holder.adapter.handleAudioClick(holder.audioPlayIv, message, false);
        }
    }
}
