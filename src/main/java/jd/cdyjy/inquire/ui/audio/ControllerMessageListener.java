/*
 * Turns each controller callback into a Message for VoicePlayer's handler, carrying the stopped
 * path or the exception text in obj.
 */
package jd.cdyjy.inquire.ui.audio;

import android.os.Message;

/**
 * Forwards controller callbacks, which arrive on the playback thread, to VoicePlayer's handler as
 * messages.
 */
class ControllerMessageListener implements AudioTrackController.OnAudioTrackControllerListener {

    final VoicePlayer audioPlayer;

    ControllerMessageListener(VoicePlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onStop(String path) {
        // destroy runs on the playback thread before the completion message is sent, clearing the
        // playing flag and releasing the controller's resources.
        audioPlayer.player.destroy();

        Message msg = Message.obtain();
        msg.what = VoicePlayer.MSG_COMPLETE;
        msg.obj = path;
        audioPlayer.handler.sendMessage(msg);
    }

    @Override
    public void onError(Exception e) {
        Message msg = Message.obtain();
        msg.what = VoicePlayer.MSG_ERROR;
        msg.obj = e.toString();
        audioPlayer.handler.sendMessage(msg);
    }

    @Override
    public void onStart() {
        audioPlayer.handler.sendEmptyMessage(VoicePlayer.MSG_START);
    }

}
