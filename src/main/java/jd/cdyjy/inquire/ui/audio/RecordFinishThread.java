/*
 * Finishes a recording: when no SpeexEncoder is in use, it configures the encoder and encodes the
 * raw PCM file, then releases the AudioRecord.
 */
package jd.cdyjy.inquire.ui.audio;

class RecordFinishThread extends Thread {
    final PcmAudioRecorder recorder;

    RecordFinishThread(PcmAudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void run() {
        if (recorder.asyncWriter == null) {
            // Bit rate is 8000 × 2 × 8 = 128000. The channel count is read before
            // releaseAudioRecord, which may set audioRecord to null.
            recorder.fileWriter.setConfig(recorder.sampleRate, recorder.sampleRate * 2 * 8, recorder.audioRecord.getChannelCount());
            recorder.fileWriter.encodeFile(recorder.pcmPath);
        }
        recorder.releaseAudioRecord();
    }
}
