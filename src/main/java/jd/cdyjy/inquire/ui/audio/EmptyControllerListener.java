/*
 * Implements every controller callback as a no-op, so events passed to it are dropped.
 */
package jd.cdyjy.inquire.ui.audio;

class EmptyControllerListener implements AudioTrackController.OnAudioTrackControllerListener {

    final VoicePlayer audioPlayer;

    EmptyControllerListener(VoicePlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(String path) {

    }

    @Override
    public void onError(Exception e) {

    }
}
