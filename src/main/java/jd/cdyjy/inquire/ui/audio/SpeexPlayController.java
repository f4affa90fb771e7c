/*
 * Plays a Speex-encoded file through a streaming AudioTrack as a singleton subclass of
 * AudioTrackController. setup stores the path, a fresh decoder, the visualizer and the listener.
 * doPlay then runs on the shared executor thread: it parses the file header, sizes the track from
 * its sample rate, and decodes one frame per read until end of file or until stop clears playing.
 * Listener calls happen on that playback thread, while visualizer resets are posted to the view.
 */
package jd.cdyjy.inquire.ui.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import jd.cdyjy.commonlib.Speex;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;

public class SpeexPlayController extends AudioTrackController {

    private static volatile SpeexPlayController instance;
    private AudioTrack audioTrack = null;
    private Speex decoder = null;
    /**
     * 波形视图
     */
    VisualizerView visualizer;

    private SpeexPlayController() {
    }

    public static SpeexPlayController getInstance() {
        // Double-checked locking. instance is volatile, so another thread never sees a half-built
        // controller.
        if (instance == null) {
            synchronized (SpeexPlayController.class) {
                if (instance == null) {
                    instance = new SpeexPlayController();
                }
            }
        }
        return instance;
    }

    @Override
    public void doPlay() {
        // Set on the executor thread, so play() sees playing as true only once this task has
        // actually started.
        playing = true;

        Long tsLong = System.currentTimeMillis();

        if (listener != null) {
            listener.onStart();
        }

        final File file = new File(currentPath);
        if (!file.exists()) {
            playing = false;
            AppLog.verbose(tag, "file not exists");
            // This branch reports onError and returns before the cleanup below, so no onStop is
            // sent for a missing file.
            visualizer.post(new PlayerResetRunnable(this));

            if (listener != null) {
                listener.onError(new Exception("file not exists"));
            }

            return;
        }

        FileInputStream fileInputStream = null;
        Speex.SpeexHeader speexHeader = null;

        try {

            fileInputStream = new FileInputStream(file);
            byte[] header = new byte[Speex.SpeexHeader.getHeaderSize()];
            Arrays.fill(header, (byte) 0);
            fileInputStream.read(header, 0, header.length);
            speexHeader = Speex.SpeexHeader.parse(header);

            int eachLength = speexHeader.frameSize;
            // The header's frame size is the read size per iteration; a zero, negative or
            // larger-than-file value is rejected before a track is built, ending in onError then
            // onStop.
            if (eachLength <= 0 || eachLength > file.length()) {
                throw new IllegalArgumentException("invalid frame size: " + eachLength);
            }

            int bts = AudioTrack.getMinBufferSize(speexHeader.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize returns a negative error code for an unsupported configuration, so
            // a non-positive size means the header's rate cannot be played.
            if (bts <= 0) {
                throw new IllegalArgumentException("invalid sample rate: " + speexHeader.sampleRate);
            }
            // In streaming mode with the minimum buffer, each write blocks until there is room,
            // which paces the loop to playback speed.
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, speexHeader.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bts, AudioTrack.MODE_STREAM);

            visualizer.link(audioTrack);

            audioTrack.play();

            byte[] buf = new byte[eachLength];
            while (playing) {
                // Clearing the buffer zero-pads a short final read, because the decoder is still
                // given the full frame length.
                Arrays.fill(buf, (byte) 0);

                // A read of -1 at end of file ends playback by clearing playing; stop() or play()
                // can also clear it from another thread, checked once per frame.
                int readLength = fileInputStream.read(buf, 0, eachLength);
                if (readLength > 0) {
                    short[] decoded = new short[1024];

                    int decode = decoder.decode(buf, eachLength, decoded);

                    audioTrack.write(decoded, 0, decode);
                } else {
                    playing = false;
                }
            }

            AppLog.info(tag, ">>> run: while stopped");
        } catch (Exception e) {
            // Any failure while parsing, building the track or decoding falls through to the
            // cleanup, so the listener sees onError followed by onStop.
            AppLog.debug(tag, ">>> run: " + e);

            if (listener != null) {
                listener.onError(e);
            }
        }

        try {
            if (fileInputStream != null) {
                fileInputStream.close();
            }

            // Posted so the reset runs on the visualizer's thread rather than this executor
            // thread.
            visualizer.post(new PlayerResetRunnable(this));

            if (listener != null) {
                AppLog.info(tag, ">>> onStop");
                listener.onStop(currentPath);
            }
        } catch (Exception e) {
            AppLog.debug(tag, ">>> run: " + e);
            if (listener != null) {
                listener.onError(e);
            }
        }

        Long tcLong = System.currentTimeMillis();
        if (speexHeader != null) {
            // Whole seconds from start to end; 2500 ms gives 2.
            long elapsedSeconds = (tcLong - tsLong) / 1000L;
            int bitrate = speexHeader.bitrate;
        }

    }

    @Override
    public void releaseResources() {
        if (null != audioTrack && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (IllegalStateException e) {
                AppLog.debug(tag, ">>> releaseAudioTrackController: " + e);
                // 释放失败时再尝试一次
                try {
                    audioTrack.stop();
                    audioTrack.release();
                } catch (IllegalStateException e1) {
                    AppLog.debug(tag, ">>> releaseAudioTrackController: " + e1);
                }
            }
        }

        if (null != decoder) {
            try {
                decoder.close();
            } catch (Exception e) {
                AppLog.debug(tag, ">>> releaseAudioTrackController: " + e);
            }
        }
    }

    @Override
    public void stop() {
        // Only clears the flag; the loop exits after its current frame and does its own cleanup
        // and onStop.
        playing = false;
    }

    @Override
    public void setup(String filePath, VisualizerView v, OnAudioTrackControllerListener l) {
        currentPath = filePath;

        // A new decoder is created and initialized on every setup, so setup must precede each play
        // that reaches doPlay.
        decoder = new Speex();
        decoder.init();

        visualizer = v;

        listener = l;
    }
}
