/*
 * Starts playback once asynchronous preparation finishes and then reports onStart to the
 * AudioPlayer's listener.
 */
package jd.cdyjy.inquire.ui.audio;

import android.media.MediaPlayer;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    PlayerPreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AppLog.verbose(player.tag, "MediaPlayer >>> onPrepared");
        // Starts the player's current mediaPlayer field rather than the mp argument.
        player.mediaPlayer.start();
        AppLog.verbose(player.tag, "MediaPlayer >>> start");
        if (null != player.listener) {
            player.listener.onStart();
        }
    }
}
