/*
 * Runs on VoicePlayer's handler thread and maps each message code to an OnAudioTrackPlayListener
 * call with the player's ImageView. An error also destroys the controller and nulls
 * VoicePlayer.player, which lets the next VoicePlayer.play build a new one. Codes other than the
 * three handled only reach Handler's default handling.
 */
package jd.cdyjy.inquire.ui.audio;

import android.os.Handler;
import android.os.Message;

class PlayMessageHandler extends Handler {

    final VoicePlayer audioPlayer;

    PlayMessageHandler(VoicePlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case VoicePlayer.MSG_ERROR:
                if (audioPlayer.listener != null) {
                    audioPlayer.listener.onError(audioPlayer.imageView);
                }

                if (null != audioPlayer.player) {
                    audioPlayer.player.destroy();
                    audioPlayer.player = null;
                }

                break;
            case VoicePlayer.MSG_START:
                if (audioPlayer.listener != null) {
                    audioPlayer.listener.onStart(audioPlayer.imageView);
                }
                break;
            case VoicePlayer.MSG_COMPLETE:
                if (audioPlayer.listener != null) {
                    audioPlayer.listener.onComplete(audioPlayer.imageView);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
