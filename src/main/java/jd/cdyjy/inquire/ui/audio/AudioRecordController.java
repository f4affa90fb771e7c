/*
 * Exposes start, stop and release of voice recording as a singleton that owns one
 * PcmAudioRecorder, which writes through an AmrEncoder. Recorder events come back through
 * RecordCallbackAdapter, which forwards them to the listener set with
 * setAudioRecordControllerThreadListener. releaseResource drops the singleton, so the next
 * getInstance builds a new controller and recorder.
 */
package jd.cdyjy.inquire.ui.audio;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import jd.cdyjy.inquire.ui.audio.encoder.AmrEncoder;

/**
 * 语音控制
 */
public class AudioRecordController {
    private static final String tag = "AudioRecordController";
    private PcmAudioRecorder recorder;

    public static AudioRecordController getInstance() {
        if (null == instance) {
            // The lock is SpeexPlayController.class rather than this class, so creation is
            // serialized with anything else that synchronizes on that class object.
            synchronized (SpeexPlayController.class) {
                if (null == instance) {
                    instance = new AudioRecordController();
                }
            }
        }
        return instance;
    }

    private static volatile AudioRecordController instance;

    private AudioRecordController() {


        // If building the recorder throws, the error is only logged and recorder stays null for
        // this instance.
        if (null == recorder) {
            try {
                recorder = new PcmAudioRecorder(new RecordCallbackAdapter(this),new AmrEncoder());
            } catch (Exception e) {
                AppLog.error(tag, ">>> AudioRecordController: ", e);
            }
        }
    }

    public void releaseResource() {
        AppLog.verbose(tag, ">>> releaseResource() called");
        // The instance is cleared before the recorder is released, so a later getInstance gets a
        // fresh controller even if release throws.
        instance = null;
        recorder.release();
    }

    //开始录制音频
    public void startRecording() {
        AppLog.verbose(tag, ">>> startRecordAudio() called");
        recorder.startRecord();
    }

    //停止录制
    public void stopRecording() {
        AppLog.verbose(tag, ">>> stopRecordAudio() called");
        recorder.stopRecord();
    }


    public interface OnAudioRecordControllerListener {
        void onRecordStart();

        void onRecordError(Exception e);

        void onVolumeChanged(int volume);

        void onRecordFinished(String audioUri, int duration);
    }

    /**
     * Read by RecordCallbackAdapter on each forwarded event; null means the events are dropped.
     */
    OnAudioRecordControllerListener listener = null;

    public void setAudioRecordControllerThreadListener(OnAudioRecordControllerListener l) {
        this.listener = l;
    }
}
