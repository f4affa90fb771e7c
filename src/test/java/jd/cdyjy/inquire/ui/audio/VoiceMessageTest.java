package jd.cdyjy.inquire.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.inquire.ui.audio.encoder.SpeexEncoder;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;

/** A voice message is recorded from the microphone into a voice file and played back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    static class Recording implements PcmAudioRecorder.CallBack {
        final CountDownLatch saved = new CountDownLatch(1);
        volatile String path;
        volatile int duration;
        volatile Exception error;
        volatile boolean started;

        @Override public void onError(Exception e) { error = e; saved.countDown(); }
        @Override public void onStart() { started = true; }
        @Override public void onMaxAmplitude(int amp) { }
        @Override public void onVolume(int volume) { }
        @Override public void onFileSaved(String path, int duration) {
            this.path = path;
            this.duration = duration;
            saved.countDown();
        }
        @Override public void onTick(int elapsed) { }
    }

    static class Playback implements AudioTrackController.OnAudioTrackControllerListener {
        final CountDownLatch stopped = new CountDownLatch(1);
        volatile boolean started;
        volatile Exception error;
        volatile String path;

        @Override public void onStart() { started = true; }
        @Override public void onStop(String path) { this.path = path; stopped.countDown(); }
        @Override public void onError(Exception e) { error = e; }
    }

    /** Robolectric has no audio-effect engine (Visualizer's capture range is null): the wave display stays idle. */
    static VisualizerView idleVisualizer() {
        return new VisualizerView(RuntimeEnvironment.getApplication()) {
            @Override
            public void link(android.media.AudioTrack player) {
            }
        };
    }

    @Test
    public void recordsVoiceFileAndPlaysItBack() throws Exception {
        // The microphone hears a 440 Hz tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long t;

            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    audioData[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 8000.0));
                }
                return size;
            }
        });
        Recording recording = new Recording();
        PcmAudioRecorder recorder = new PcmAudioRecorder(recording, new SpeexEncoder());
        recorder.startRecord();
        Thread.sleep(300);
        recorder.stopRecord();

        assertTrue(recording.saved.await(10, TimeUnit.SECONDS));
        assertNull(recording.error);
        assertTrue(recording.started);
        File voice = new File(recording.path);
        assertTrue(recording.path.endsWith(".spx") && voice.length() > 1000);
        assertTrue(recording.duration >= 1);

        Playback playback = new Playback();
        SpeexPlayController player = SpeexPlayController.getInstance();
        player.setup(recording.path, idleVisualizer(), playback);
        player.play();
        assertTrue(playback.stopped.await(10, TimeUnit.SECONDS));
        assertTrue(playback.started);
        assertNull(playback.error);
        assertEquals(recording.path, playback.path);
    }

    @Test
    public void missingVoiceFileReportsError() throws Exception {
        Playback playback = new Playback();
        SpeexPlayController player = SpeexPlayController.getInstance();
        player.setup(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.spx").getPath(),
                idleVisualizer(), playback);
        player.play();
        for (int i = 0; i < 100 && playback.error == null; i++) Thread.sleep(50);
        assertTrue(playback.error != null && playback.error.getMessage().contains("not exists"));
    }

    @Test
    public void aDamagedVoiceFileResetsTheWaveOnceOnTheScreensThread() throws Exception {
        File damaged = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damaged.spx");
        try (FileOutputStream out = new FileOutputStream(damaged)) {
            out.write(new byte[10]);
        }
        List<Thread> resets = new CopyOnWriteArrayList<>();
        VisualizerView wave = new VisualizerView(RuntimeEnvironment.getApplication()) {
            @Override
            public void release() {
                resets.add(Thread.currentThread());
                super.release();
            }
        };
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(wave);
        Playback playback = new Playback();
        SpeexPlayController player = SpeexPlayController.getInstance();
        player.setup(damaged.getPath(), wave, playback);
        player.play();
        assertTrue(playback.stopped.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playback.error != null);
        assertEquals(1, resets.size());
        assertEquals(Looper.getMainLooper().getThread(), resets.get(0));
        assertFalse(wave.isEnabled());
    }
}
