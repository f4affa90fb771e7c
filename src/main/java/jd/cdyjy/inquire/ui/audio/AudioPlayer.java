/*
 * Plays one audio file at a time through a single lazily created MediaPlayer held by a
 * process-wide singleton. setup records the path and listener in the inherited state, and doPlay
 * checks the file, prepares the player asynchronously and attaches three listener objects. Those
 * listeners start playback when it is ready and report stop or error. The playing flag and
 * currentPath come from AudioTrackController and are also written by the listener classes.
 */
package jd.cdyjy.inquire.ui.audio;

import android.media.MediaPlayer;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.io.File;
import java.io.IOException;

import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;

public class AudioPlayer extends AudioTrackController {


    MediaPlayer mediaPlayer;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AudioPlayer instance;

    private AudioPlayer() {

    }

    public static AudioPlayer getInstance() {
        if (null == instance) {
            synchronized (AudioPlayer.class) {
                if (null == instance) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    @Override
    void doPlay() {
        // Set before any checks, so a caller sees playback as pending at once; each failure path
        // below clears it again.
        playing = true;
        File playFile = new File(currentPath);
        if (!playFile.exists()) {
            playing = false;
            AppLog.verbose(tag, "file not exists");
            if (null != listener) {
                listener.onError(new Exception("file not exists"));
            }
            return;
        }

        if (mediaPlayer == null) {

            mediaPlayer = new MediaPlayer();
        }

        try {
            // A player that is still playing is stopped, released and replaced, so the new data
            // source never goes into a busy player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();  //停止播放
                mediaPlayer.release(); //释放资源
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(false);
            }
            mediaPlayer.setDataSource(currentPath);  //设置播放路径

            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));

            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));

            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));

            // Returns without waiting; PlayerPreparedListener calls start once buffering is done.
            // IO or state errors thrown while setting up are reported through listener.onError.
            mediaPlayer.prepareAsync(); //进行缓冲
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            AppLog.debug(tag, "prepare() failed");
            playing = false;
            if (null != listener) {
                listener.onError(e);
            }
        }
    }

    @Override
    public void releaseResources() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void stop() {
        // The listener is told about the stop, with the current path, before the MediaPlayer is
        // released.
        playing = false;
        AppLog.verbose(tag, ">>> onStop");
        if (null != listener) {
            listener.onStop(currentPath);
        }
        releaseResources();
    }

    @Override
    public void setup(String url, VisualizerView view, OnAudioTrackControllerListener l) {
        // Only stores the path and listener and does not start playback; the VisualizerView
        // argument is ignored here.
        currentPath = url;
        this.listener = l;
    }

}
