/*
 * Handles MediaPlayer errors for AudioPlayer by clearing the shared playing flag and passing an
 * exception to its listener.
 */
package jd.cdyjy.inquire.ui.audio;

import android.media.MediaPlayer;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer player;

    PlayerErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioTrackController.playing = false;
        AppLog.verbose(player.tag, "MediaPlayer >>> onError");
        if (player.listener != null) {
            // The what and extra codes are not included in the exception. Returning true marks the
            // error handled, so MediaPlayer does not also call the completion listener.
            player.listener.onError(new Exception("what"));
            return true;
        }
        return false;
    }
}
