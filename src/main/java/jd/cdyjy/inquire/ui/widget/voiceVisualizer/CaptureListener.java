/*
 * Forwards each FFT capture from an Android Visualizer to its VisualizerView through setWaveData,
 * which stores the bytes and redraws; waveform captures arrive but are ignored.
 */
package jd.cdyjy.inquire.ui.widget.voiceVisualizer;

import android.media.audiofx.Visualizer;

class CaptureListener implements Visualizer.OnDataCaptureListener {
    final VisualizerView view;

    CaptureListener(VisualizerView view) {
        this.view = view;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        view.setWaveData(bytes);
    }
}
