/*
 * Fires every 100 ms during recording and passes the tick count and the latest volume estimate to
 * the recorder's callback.
 */
package jd.cdyjy.inquire.ui.audio;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

    final PcmAudioRecorder recorder;

    RecordTimerTask(PcmAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Ticks are counted on every run, but reported only while status is START.
        recorder.elapsedTicks++;
        if (recorder.callback != null) {
            if (recorder.status == PcmAudioRecorder.Status.STATUS_START) {
                recorder.callback.onTick(recorder.elapsedTicks);
                recorder.callback.onVolume(recorder.lastVolume);
            }
        }
    }
}
