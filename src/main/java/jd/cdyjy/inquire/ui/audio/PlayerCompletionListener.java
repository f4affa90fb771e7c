/*
 * Marks playback finished in the shared state and reports onStop with the current path to the
 * AudioPlayer's listener.
 */
package jd.cdyjy.inquire.ui.audio;

import android.media.MediaPlayer;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer player;

    PlayerCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The flag is cleared before notifying, so a listener that checks playing sees it as
        // stopped.
        AudioTrackController.playing = false;
        AppLog.verbose(player.tag, "MediaPlayer >>> onStop");
        if (null != player.listener) {
            player.listener.onStop(AudioTrackController.currentPath);
        }
    }
}
