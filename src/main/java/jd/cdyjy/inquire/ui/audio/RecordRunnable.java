/*
 * Runs the recorder's capture and write step on the executor thread.
 */
package jd.cdyjy.inquire.ui.audio;

class RecordRunnable implements Runnable {
    final PcmAudioRecorder recorder;

    RecordRunnable(PcmAudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        recorder.flushRecording();
    }
}
