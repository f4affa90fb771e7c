/*
 * Image button that drives voice recording from touch gestures and reports to an
 * OnAudioRecordListener. A press schedules a delayed start on the handler, a release or cancel
 * sends a stop, and dragging above the button marks the take for cancellation. recordRunnable
 * reports the elapsed time while recording. controllerListener turns AudioRecordController
 * callbacks into listener calls. A listener must be set before the first touch, because the touch
 * and handler paths call it without a null check.
 */
package jd.cdyjy.inquire.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import jd.cdyjy.inquire.ui.audio.VoicePlayer;
import jd.cdyjy.inquire.ui.audio.AudioRecordController;
import jd.cdyjy.inquire.ui.audio.SpeexPlayController;

/**
 * 输入框语音按钮
 */
public class AudioRecordButton extends AppCompatImageView {
    public static final int LEVEL_COUNT = 60;

    /**
     * 录音回调接口
     */
    public interface OnAudioRecordListener {
        //准备
        void onRecordStart();

        //停止录音
        void onRecordStop();

        void onTimerTick(int duration);

        void onProgress(int milliseconds);

        void onRecordFinished(String filePath, int duration);
        //取消
        void onRecordCancel();

        //音量改变
        void onVolumeChanged(int level);
        //释放取消
        void onReleaseToCancel();
        //移动回去
        void onMoveBackToRecord();

        //录音发生错误
        void onRecordError(String errInfo);
    }

    private final String TAG = "TAG-AUDIO";
    public OnAudioRecordListener listener;
    /**
     * Y coordinate relative to the button's top. A release at or above it cancels the take, so the
     * finger must be dragged 100 px above the view.
     */
    private final int cancelThreshold = -100;
    /**
     * Last Y seen in the gesture. Comparing it with the new Y lets MOVE report only crossings of
     * the cancel threshold.
     */
    private float startY;
    /**
     * True while the finger is past the cancel threshold. It blocks the delayed start and volume
     * updates, and it turns a finished take into a cancel.
     */
    Boolean willCancel = false;
    /**
     * Set by a release within 1 s of the press or by a cancelled gesture. It stops MOVE from
     * changing the cancel state, ends the progress loop and discards the finished take.
     */
    private Boolean tooShort = false;
    private final int MSG_START_RECORDING = 1;
    /**
     * Time of the last accepted press. The debounce, the too-short check and the progress values
     * are all measured from it.
     */
    private Long lastPressTime = 0l;
    private final int MSG_UPDATE_VOLUME = 1;
    private final int MSG_COUNTDOWN = 17;
    private final int MSG_CANCEL = 2;
    private final int MSG_TOO_SHORT = 3;
    private final int MSG_DISMISS = 4;
    private final int MSG_STOP = 5;
    private final int MSG_ERROR = 6;
    /**
     * 0 while idle and 1 once the delayed start has begun recording. MSG_STOP is ignored in state
     * 0.
     */
    int recordState = 0;

    public AudioRecordButton(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onRecordStart();
                VoicePlayer.stopAll();
                // A press within 1 s of the previous accepted press starts nothing. It only sends
                // a stop and keeps the earlier press time.
                if ((System.currentTimeMillis() - lastPressTime) < 1000L) {
                    handler.sendEmptyMessage(MSG_STOP);
                    return true;
                }
                lastPressTime = System.currentTimeMillis();
                tooShort = false;
                SpeexPlayController.getInstance().stop();
                // 500ms后开始录音
                handler.sendEmptyMessageDelayed(MSG_START_RECORDING, 500);
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                //检查时间
                if ((System.currentTimeMillis() - lastPressTime) < 1000L) {
                    // A release under 1 s after the press counts as too short, and the listener
                    // gets an error message. The start runs 500 ms after the press, so a release
                    // between 500 and 1000 ms has already begun recording, and tooShort later
                    // discards that take.
                    listener.onRecordError("\u8bed\u97f3\u65f6\u95f4\u592a\u77ed");
                    willCancel = false;
                    tooShort = true;
                    // the start queued by the press doesn't run once the finger is up
                    handler.removeMessages(MSG_START_RECORDING);
                } else {
                    tooShort = false;
                    // A release at or above the threshold discards the take once the controller
                    // finishes it.
                    if (motionEvent.getY() <= cancelThreshold) {
                        willCancel = true;
                    }else{
                        willCancel = false;
                    }
                }
                // Removing first leaves exactly one stop queued even if an earlier stop is still
                // pending.
                handler.removeMessages(MSG_STOP);
                handler.sendEmptyMessage(MSG_STOP);
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                // An aborted gesture stops the recording and discards it, as a too-short one does.
                tooShort = true;
                handler.removeMessages(MSG_START_RECORDING);
                handler.removeMessages(MSG_STOP);
                handler.sendEmptyMessage(MSG_STOP);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tooShort) {
                    break;
                }
                // Listener calls fire only when the finger crosses the threshold, judged against
                // the previous Y. For example, moving from Y 20 to -120 reports release-to-cancel
                // once, and later moves at -150 report nothing.
                if (motionEvent.getY() <= cancelThreshold) {
                    if (startY > cancelThreshold) {
                        willCancel = true;
                        listener.onReleaseToCancel();
                    }
                } else {
                    //回去
                    if (startY <= cancelThreshold) {
                        willCancel = false;
                        listener.onMoveBackToRecord();
                    }
                }
                startY = motionEvent.getY();
                break;
        }
        return true;
    }

    public void setOnAudioRecordButtonListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * handler处理
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Resets the press state and stops the controller.
                case MSG_DISMISS:
                    recordState = 0;
                    startY = 0;
                    lastPressTime = 0l;
                    releaseController();
                    break;
                case MSG_START_RECORDING:
                    // If the finger is already past the threshold when the 500 ms delay ends,
                    // recording never starts.
                    if (willCancel) {
                        break;
                    }
                    Log.d(TAG, "开始录音");
                    recordState = 1;
                    // The first progress report comes 1 s after recording starts, which is about
                    // 1.5 s after the press.
                    handler.postDelayed(recordRunnable, 1000);
                    startRecording();
                    break;
                case MSG_STOP:
                    // A stop is ignored unless recording has started, so a release before the 500
                    // ms delay sends nothing to the controller.
                    if (recordState == 0) {
                        break;
                    }
                    recordState = 0;
                    releaseController();

                    break;
                case MSG_CANCEL:
                    listener.onRecordCancel();
                    break;
                case MSG_ERROR:
                    String err = (String) msg.obj;
                    listener.onRecordError(err);
                    break;
                // Expects an Integer of milliseconds in msg.obj and forwards it as progress.
                case MSG_COUNTDOWN: {
                    listener.onProgress((int) msg.obj);
                }
                default:
                    break;
            }
        }
    };

    /**
     * Progress loop. While recording, it re-posts itself every 500 ms and reports the time since
     * the press, such as 1500, 2000 and 2500 ms. A too-short take ends the loop with a stop.
     */
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            if (tooShort) {
                handler.sendEmptyMessage(MSG_STOP);
                return;
            }
            if (recordState == 1) {
                handler.postDelayed(recordRunnable, 500);
                listener.onProgress((int) (System.currentTimeMillis() - lastPressTime));
            }
        }
    };

    /**
     * 开始录音
     */
    final void startRecording() {
        // The listener is registered before the start so that the controller's first callbacks
        // already reach this button.
        AudioRecordController.getInstance().setAudioRecordControllerThreadListener(controllerListener);
        AudioRecordController.getInstance().startRecording();
    }

    /**
     * Stops recording on the shared controller singleton. It is used by the stop and dismiss
     * messages and after every finished take.
     */
    final void releaseController() {
            AudioRecordController.getInstance().stopRecording();
    }

    /**
     * Releases the controller's resources rather than only stopping the current take.
     */
    public void stopRecording(){
        AudioRecordController.getInstance().releaseResource();
    }

    /**
     * 语音控制回调
     */
    private AudioRecordController.OnAudioRecordControllerListener controllerListener = new AudioRecordController.OnAudioRecordControllerListener() {
        @Override
        public void onVolumeChanged(int level) {
            // Levels above 60 are treated as raw amplitudes and divided by 100, then clamped to
            // 0..32767. For example, 4500 becomes 45, and 30 stays 30.
            if (level > LEVEL_COUNT) {
                level = level / 100;
            }
            final int volume = level > 32767 ? 32767 : level < 0 ? 0 : level;

            // No volume is reported while the finger is in the cancel zone.
            if(!willCancel) {
                // 音量消息码与开始录音相同，直接在主线程回调
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVolumeChanged(volume);
                    }
                });
            }
        }

        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecordError(Exception error) {
            // The error reaches the listener on the handler's thread, as the exception's string
            // form, 100 ms later.
            Message message = Message.obtain();
            message.obj = String.valueOf(error);
            message.what = MSG_ERROR;
            handler.sendMessageDelayed(message,100);
        }

        @Override
        public void onRecordFinished(String fileName, int duration) {
            Log.d(TAG, "finish path = " + fileName + ", duration = " + duration);
            // The button's cancel and too-short flags decide here. A cancel goes through the
            // handler, while a finish calls the listener directly.
            if (willCancel || tooShort) {
                handler.sendEmptyMessage(MSG_CANCEL);
            } else {
                listener.onRecordFinished(fileName, duration);
            }
            // The controller is stopped after every finished take, whether the take is kept or
            // discarded.
            releaseController();
        }
    };


    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
