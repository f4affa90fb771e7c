/*
 * Base for playback controllers that toggle playback through static state shared by every
 * subclass: one playing flag, the last and current paths, and one single-thread executor. setup
 * has to run first; in SpeexPlayController it sets currentPath, which play compares against
 * lastPath. play then either stops the same file if it is already playing, or queues the
 * subclass's doPlay on the executor. stop and doPlay communicate only through the playing flag,
 * and destroy clears it before releaseResources.
 */
package jd.cdyjy.inquire.ui.audio;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;

/**
 * AudioTrack 播放控制的基类，播放任务在单线程中依次执行
 */

abstract public class AudioTrackController {

    public interface OnAudioTrackControllerListener {

        /**
         * 播放开始
         */
        void onStart();

        /**
         * 播放停止
         *
         * @param path 播放的文件的path
         */
        void onStop(String path);

        /**
         * 播放错误
         *
         * @param e 播放过程异常
         */
        void onError(Exception e);
    }

    /**
     * 单例对象
     */
    private volatile static AudioTrackController instance;

    /**
     * 单线程执行器，提交的播放任务按顺序依次执行
     */
    private final static ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * 标示开始/停止播放的全局变量
     */
    protected volatile static boolean playing = false;

    /**
     * 上次开始播放的音频文件的path，在 play() 中用于判断是否点击了同一个语音
     */
    private static String lastPath = null;

    /**
     * 当前正在播放的音频文件的path
     */
    protected static String currentPath = null;

    /**
     * 用于LOG记载类名TAG
     */
    public final String tag = this.getClass().getSimpleName();

    /**
     * 监听器
     */
    protected OnAudioTrackControllerListener listener = null;

    /**
     * 初始化 Player
     *
     * @param filePath 要播放的音频文件的filePath
     * @param l        监听者
     */
    abstract void setup(String filePath, VisualizerView v, OnAudioTrackControllerListener l);

    /**
     * 播放
     */
    abstract void doPlay();

    /**
     * 释放组件
     */
    abstract void releaseResources();

    /**
     * 停止
     */
    abstract void stop();

    /**
     * 开始播放/停止的方法（入口）
     */
    public void play() {
        // Example: A is playing and A is tapped again, so lastPath and currentPath are both A and
        // playback just stops. If setup has switched currentPath to B, the flag is cleared and the
        // 100 ms pause gives A's loop time to see it. B is then queued, and the single thread
        // starts B only after A's doPlay returns.
        if (playing) {
            playing = false;
            if (!TextUtils.isEmpty(lastPath) && !TextUtils.isEmpty(currentPath) && currentPath.equals(lastPath)) {
                playing = false;
                stop();
                return;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                AppLog.debug(tag, ">>> audioTrackPlay: " + e);
            }
        }

        if (!playing) {
            lastPath = currentPath;

            executor.execute(new AudioTrackPlayRunnable());
        }
    }

    /**
     * 释放组件
     */
    public void destroy() {
        playing = false;

        releaseResources();

        instance = null;
    }

    class AudioTrackPlayRunnable implements Runnable {

        @Override
        public void run() {
            doPlay();
        }
    }
}
