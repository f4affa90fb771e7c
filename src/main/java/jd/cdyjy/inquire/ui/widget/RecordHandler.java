/*
 * Runs the record button's state machine on one handler. It starts recording, drives a repeating
 * one-second tick that posts the button's recordRunnable, and turns finish, error and early-stop
 * events into listener callbacks and toasts. Every terminal message first removes pending tick
 * messages and the posted runnable, so no tick reaches the button after recording ends. Message
 * fields follow RecordControllerCallback: arg1 carries volume or duration, and obj carries the
 * file path or the exception.
 */
package jd.cdyjy.inquire.ui.widget;

import android.os.Handler;
import android.os.Message;

import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import java.io.File;

class RecordHandler
        extends Handler {
    /**
     * Distinct from MSG_AUDIO_RECORD_PREPARED: this message triggers startRecording, while the
     * other starts the tick loop.
     */
    static final int MSG_AUDIO_PREPARED = 1;
    static final int MSG_AUDIO_RECORD_FINISH = 2;
    static final int MSG_AUDIO_RECORD_ERROR = 3;
    // repeats every second while recording
    static final int MSG_AUDIO_RECORD_TIMEOUT = 4;
    static final int MSG_AUDIO_RECORD_DIDNOT_START = 5;
    static final int MSG_AUDIO_RECORD_PREPARED = 6;
    static final int MSG_AUDIO_RECORD_REFRESH_VOLUME = 17;

    final AudioRecordButton button;

    RecordHandler(AudioRecordButton audioRecordButton) {
        button = audioRecordButton;
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUDIO_PREPARED:
                button.startRecording();
                button.listener.onRecordStart();
                break;
            case MSG_AUDIO_RECORD_FINISH:
                button.handler.removeMessages(MSG_AUDIO_RECORD_TIMEOUT);
                button.handler.removeCallbacks(button.recordRunnable);
                String finishPath = (String) message.obj;
                int finishDuration = message.arg1;
                // Delivers the file only when the duration is at least 1 and willCancel is false.
                // Otherwise the file is deleted and the cancel or too-short outcome is reported
                // with a toast; if the file no longer exists, nothing is reported.
                if (1 <= finishDuration && !button.willCancel) {
                    button.listener.onRecordFinished(finishPath, finishDuration);
                } else {
                    File file = new File(finishPath);
                    if (file.exists()) {
                        file.delete();
                        if (button.willCancel) {
                            button.listener.onRecordCancel();
                            ToastUtils.showToast(button.getContext(), "发送已取消");
                        } else if (1 > finishDuration) {
                            button.listener.onRecordError("语音时间太短");
                            ToastUtils.showToast(button.getContext(), "语音时间太短");
                        }
                    }
                }
                break;
            case MSG_AUDIO_RECORD_REFRESH_VOLUME:
                AppLog.verbose("TAG-AUDIO", "handleMessage: MSG_AUDIO_RECORD_REFRESH_VOLUME: ");
                int volume = message.arg1;
                button.listener.onVolumeChanged(volume);

                break;
            case MSG_AUDIO_RECORD_TIMEOUT:
                button.handler.removeMessages(MSG_AUDIO_RECORD_TIMEOUT);
                button.handler.removeCallbacks(button.recordRunnable);
                // Runs the tick immediately and queues the next timeout 1000 ms later, giving one
                // tick per second. Removing pending messages first keeps only a single loop alive.
                button.handler.post(button.recordRunnable);
                button.handler.sendEmptyMessageDelayed(MSG_AUDIO_RECORD_TIMEOUT, 1000);
                break;
            case MSG_AUDIO_RECORD_PREPARED:
                button.handler.removeMessages(MSG_AUDIO_RECORD_TIMEOUT);
                button.handler.removeCallbacks(button.recordRunnable);
                // The first tick comes one second after recording starts, and the tick counter
                // restarts from 0.
                button.handler.sendEmptyMessageDelayed(MSG_AUDIO_RECORD_TIMEOUT, 1000);
                button.recordState = 0;
                break;
            case MSG_AUDIO_RECORD_ERROR:
                button.handler.removeMessages(MSG_AUDIO_RECORD_TIMEOUT);
                button.handler.removeCallbacks(button.recordRunnable);
                Exception error = (Exception) message.obj;
                button.listener.onRecordError(error.toString());
                break;
            case MSG_AUDIO_RECORD_DIDNOT_START:
                // Also clears any queued start message, so a recording that never began cannot
                // start late; then the controller is released.
                button.handler.removeMessages(MSG_AUDIO_RECORD_DIDNOT_START);
                button.handler.removeMessages(MSG_AUDIO_PREPARED);
                button.handler.removeMessages(MSG_AUDIO_RECORD_TIMEOUT);
                button.handler.removeCallbacks(button.recordRunnable);
                button.listener.onRecordError("语音时间太短");
                button.releaseController();
                break;
        }
        super.handleMessage(message);
    }
}
