/*
 * Captures mono 16-bit PCM from the microphone at 8000 Hz and hands it to an AudioEncoder.
 * startRecord creates the AudioRecord, submits RecordRunnable to a single-thread executor and
 * starts a 100 ms timer. The runnable either runs the SpeexEncoder's own encode loop or appends
 * raw buffers to pcmPath while estimating the volume. stopRecord stops capture, runs
 * RecordFinishThread to encode the PCM file and release the AudioRecord, then returns the status
 * to READY. The volatile status field is what ends the write loop, and the timer reads
 * elapsedTicks and lastVolume to report progress.
 */
package jd.cdyjy.inquire.ui.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jd.cdyjy.inquire.ui.audio.encoder.AudioEncoder;
import jd.cdyjy.inquire.ui.audio.encoder.SpeexEncoder;
import jd.cdyjy.inquire.util.FileUtils;

public class PcmAudioRecorder {

    private static final String tag = "AudioRecorder";
    private int audioSource = MediaRecorder.AudioSource.MIC;

    /**
     * Also used to derive the bit rate handed to the encoder: 8000 × 2 × 8 = 128000.
     */
    int sampleRate = 8000;

    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    private final int bytesPerSample = 2;

    AudioRecord audioRecord;
    /**
     * One worker thread, so at most one capture loop runs per recorder; startRecord also refuses
     * to start while the previous future is still running.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> recordFuture;

    CallBack callback;

    private Timer volumeTimer;
    private TimerTask volumeTask;
    private int bufferSize = 0;
    /**
     * Incremented every 100 ms by RecordTimerTask, so 30 ticks is about three seconds; stopRecord
     * resets it.
     */
    int elapsedTicks = 0;

    /**
     * Volatile because the capture loop reads it on the executor thread while pause and stop write
     * it from the caller's thread.
     */
    volatile Status status;

    protected String pcmPath;

    int lastVolume = 0;


    AudioEncoder fileWriter;
    /**
     * Set only when the encoder is a SpeexEncoder; its presence chooses the encode-loop path and
     * skips the file encoding step at stop.
     */
    SpeexEncoder asyncWriter;

    /**
     * 保存文件和编码管理
     */
    public PcmAudioRecorder(CallBack callBack, AudioEncoder fileWriter) {
        // Registers this recorder with the encoder and deletes any PCM file left at the cache
        // path, so the appending writer starts from empty.
        this.pcmPath = FileUtils.creatAudioCachePath("pcm");
        this.fileWriter = fileWriter;
        this.fileWriter.setListener(this);
        if (fileWriter instanceof SpeexEncoder) {
            asyncWriter = (SpeexEncoder)fileWriter;
        }

        File f = new File(pcmPath);
        if (f.exists()) {
            f.delete();
        }
        status = PcmAudioRecorder.Status.STATUS_READY;
        callback = callBack;
    }

    final void flushRecording() {
        if (asyncWriter != null) {
            // Must run after startRecord has created audioRecord, since the channel count is read
            // from it.
            asyncWriter.setConfig(sampleRate, sampleRate * bytesPerSample * 8, audioRecord.getChannelCount());
            asyncWriter.encodeLoop();
        } else {
            writeBuffersToFile();
        }
    }

    /**
     * 每次录制完保存文件
     */
    private void writeBuffersToFile() {
        // The buffer is sized from the minimum buffer size computed in startRecord.
        byte[] buffer_data = new byte[bufferSize];
        int length = 0;
        int sum;


        FileOutputStream fos = null;
        try {
            // Opened in append mode, so each session adds to pcmPath. If opening fails, the loop
            // still drains the recorder but writes nothing.
            fos = new FileOutputStream(pcmPath, true);
        } catch (FileNotFoundException e) {
            Log.e(tag, e.getMessage());
        }
        status = Status.STATUS_START;
        // Runs until pause or stop changes status, or until audioRecord is released and set to
        // null.
        for (; status == Status.STATUS_START; ) {
            if (audioRecord == null) {
                break;
            }
            length = audioRecord.read(buffer_data, 0, bufferSize);
            if (AudioRecord.ERROR_INVALID_OPERATION == length) {
                continue;
            }
            if (fos == null) {
                continue;
            }
            try {
                sum = 0;
                // Volume is the mean absolute value over bytes, not 16-bit samples. For example,
                // 320 bytes summing to 9600 give 30, stored as 20 after subtracting the 10 floor;
                // values of 10 or below give 0.
                for (int idx = 0; idx < length; idx++) {
                    sum += Math.abs(buffer_data[idx]);
                }
                if (length > 0) {
                    int value = sum / length;
                    lastVolume = value > 10 ? value - 10 : 0;
                    AppLog.info(tag, "writeDataTOFile: volume -- " + value + " / lastVolume -- " + lastVolume );
                }

                if (length > 0 && length <= buffer_data.length) {
                    fos.write(buffer_data, 0, length);
                }
            } catch (IOException e) {
                Log.e(tag, e.getMessage());
            }
        }
        try {
            if (fos != null) {
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {
            Log.e(tag, e.getMessage());
        }

    }

    final void releaseAudioRecord() {
        // Only an initialized AudioRecord is stopped and released; otherwise the reference is kept
        // as is.
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            try {
                audioRecord.stop();
                audioRecord.release();// 释放资源
                audioRecord = null;
            } catch (IllegalStateException ex) {
                AppLog.error(tag, ">>> releaseResource: ", ex);
            }
        }
    }

    /**
     * Any previous task is cancelled so only one tick task feeds the callback. The first run is
     * immediate, then every 100 ms.
     */
    private void startVolumeTimer() {
        if (volumeTimer == null) {
            volumeTimer = new Timer();
        }
        if (volumeTask != null) {
            volumeTask.cancel();
        }
        volumeTask = new RecordTimerTask(this);
        volumeTimer.schedule(volumeTask, 0, 100);
    }

    /**
     * 停止录音
     */
    private void stopAudioRecord() {
        // Stops capture and the timer but keeps the AudioRecord, so pause can be followed by
        // release or stop.
        cancelTimers();

        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelTimers() {
        //录音结束时取消
        if (volumeTimer != null) {
            volumeTimer.cancel();
            volumeTimer = null;
        }
        if (volumeTask != null) {
            volumeTask.cancel();
            volumeTask = null;
        }
    }

    /**
     * Removes both the raw PCM file and the encoder's destination file when it has one. Failures
     * are only printed.
     */
    private void deleteCacheFiles() {
        try {
            File pcmFile = new File(pcmPath);
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            if (fileWriter == null || TextUtils.isEmpty(fileWriter.getDestFile())) {
                return;
            }
            File targetFile = new File(fileWriter.getDestFile());
            if (targetFile.exists()) {
                targetFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runPersistTask() {
        if (fileWriter == null) {
            return;
        }
        // run() is called directly, so encoding and release happen on the caller's thread before
        // stopRecord continues.
        new RecordFinishThread(this).run();
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    public CallBack getCallback() {
        return callback;
    }

    public int getElapsedTicks() {
        return elapsedTicks;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Returns the encoded destination when there is an encoder, otherwise the raw PCM path.
     */
    public String getPath() {
        if (fileWriter == null) {
            return pcmPath;
        }
        return fileWriter.getDestFile();
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        Log.d("AudioRecorder2", "===pauseRecord===");
        // Pausing is allowed only while recording; any other state throws.
        if (status != Status.STATUS_START) {
            throw new IllegalStateException("没有在录音");
        } else {
            stopAudioRecord();
            status = Status.STATUS_PAUSE;
        }
    }

    /**
     * 录音执行中释放资源
     */
    public void release() {
        Log.d("AudioRecorder2", "===release===");
        // Stops capture and timers, releases the AudioRecord and the encoder, and leaves the
        // recorder READY.
        stopAudioRecord();
        releaseAudioRecord();
        fileWriter.release();
        status = Status.STATUS_READY;
    }

    /**
     * 开始录制音频
     */
    public void startRecord() {
        // Ignored when not ready, when already recording, or while a previous capture task is
        // still running.
        if (status == Status.STATUS_NO_READY) {
            return;
        }
        if (status == Status.STATUS_START) {
            return;
        }

        if (null != recordFuture && !recordFuture.isDone()) {
            return;
        }

        releaseAudioRecord();
        // The minimum buffer size for 8000 Hz mono 16-bit PCM is used both for the AudioRecord and
        // for each read in the write loop.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        Log.d("AudioRecorder2", "===startRecord===" + audioRecord.getState());

        audioRecord.startRecording();
        if (callback != null) {
            callback.onStart();
        }
        // The capture task is submitted after onStart, and the volume timer starts last.
        recordFuture = executor.submit(new RecordRunnable(this));
        startVolumeTimer();
    }

    /**
     * 正常睡停止录音，录音状态直接变成就绪状态
     */
    public void stopRecord() {
        // Ticks reset on every call; the stop work runs only from START or PAUSE. Status becomes
        // READY only after encoding has finished, because runPersistTask runs synchronously.
        elapsedTicks = 0;
        if (status != Status.STATUS_START && status != Status.STATUS_PAUSE) {

        } else {
            stopAudioRecord();
            runPersistTask();
            status = Status.STATUS_READY;
        }
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setLastVolume(int lastVolume) {
        this.lastVolume = lastVolume;
    }

    /**
     * 录音回调
     */
    public interface CallBack {
        void onError(Exception e);

        void onStart();

        void onMaxAmplitude(int amp);

        void onVolume(int volume);

        void onFileSaved(String path, int duration);

        void onTick(int elapsed);
    }

    /**
     * 摘要：
     * 定义状态常量
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP
    }

}
