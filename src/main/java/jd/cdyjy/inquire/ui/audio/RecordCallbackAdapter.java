/*
 * Connects PcmAudioRecorder callbacks to AudioRecordController's listener. Only start, volume and
 * file-saved events are forwarded; error, amplitude and tick callbacks are dropped.
 */
package jd.cdyjy.inquire.ui.audio;

class RecordCallbackAdapter implements PcmAudioRecorder.CallBack {
    final AudioRecordController controller;

    RecordCallbackAdapter(AudioRecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    public void onStart() {
        if (controller.listener != null) {
            controller.listener.onRecordStart();
        }
    }

    @Override
    public void onMaxAmplitude(int maxAmplitude) {
    }

    @Override
    public void onVolume(int volume) {
        if (controller.listener != null) {
            controller.listener.onVolumeChanged(volume);
        }
    }

    @Override
    public void onFileSaved(String filePath, int durationSec) {
        if (controller.listener != null) {
            controller.listener.onRecordFinished(filePath, durationSec);
        }
    }

    @Override
    public void onTick(int ticks) {
    }
}
