/*
 * Runs the voice-recording part of the chat screen. It finds the record button, overlay, tip and
 * time labels and muted notice, wires the button to a VoiceRecordListener, and updates those views
 * when codes are posted to voiceHandler. Callers must construct it on the main thread with a
 * non-null activity and send proxy. initViews must run before any message is handled, and
 * initSensor must run before registerSensor or unregisterSensor do anything. refreshVolume,
 * setRecordImage and startRecordAnimation share recordAnimation, and each stops it before changing
 * the middle image.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.ui.audio.AudioRecordController;
import jd.cdyjy.inquire.ui.audio.SpeexPlayController;
import jd.cdyjy.inquire.ui.widget.AudioRecordButton;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * UI Utilities for audio message.
 * 音频录制用到的UI及相关业务逻辑
 */
public class AudioRecordUi {
    private AudioRecordButton audioRecordButton;
    private View earplugIcon;
    /**
     * The animation most recently started on the middle image, kept so the next image change can
     * stop it first; null until the first startRecordAnimation.
     */
    private AnimationDrawable recordAnimation;
    String TAG = AudioRecordUi.class.getSimpleName();

    boolean sensorEnabled = false;

    /**
     * Codes shared with AudioRecordHandler through msg.what; each must stay distinct, since both
     * switches dispatch on them.
     */
    public static final int MSG_VOLUME_CHANGE = 107;
    public static final int MSG_RECORD_FINISH = 2;// 录音结束
    public static final int MSG_PRESS_TO_SPEAK = 3;    // 按住说话
    public static final int MSG_RESET_PRESS = 4;
    public static final int MSG_RECORD_ERROR = 5;
    public static final int MSG_CANCEL_SENT = 6;
    public static final int MSG_MOVE_UP_CANCEL = 7;
    public static final int MSG_COUNTDOWN = 8;
    public static final int MSG_TIME_UPDATE = 9;
    public static final int MSG_MUTED_NOTICE = 10;
    public static final int MSG_RESET_TIME = 15;
    public static final int MSG_HIDE_MUTED_NOTICE = 16;


    /**
     * These view fields are package-private so AudioRecordHandler can update them; all stay null
     * until initViews.
     */
    View recordLayout;
    ImageView recordMiddleImage;
    TextView recordTipText;

    TextView audioTipsText;
    TextView recordTimeText;
    View audioRecordLayout;
    View mutedNoticeLayout;

    /**
     * The last of cancel-sent, reset-time or move-up-cancel that the handler processed; -1 means
     * none yet, which lets volume updates through.
     */
    int lastMessageWhat = -1;

    AudioManager audioManager;
    Activity activity;

    SendVoiceMessageProxy sendVoiceProxy;

    private SensorManager sensorManager;
    Sensor sensor;
    private SensorEventListener sensorListener;

    @SuppressLint("HandlerLeak")
    public Handler voiceHandler = new AudioRecordHandler(this);

    /**
     * Throws if called off the main thread or with a null argument, before the activity or the
     * proxy is stored.
     */
    public AudioRecordUi(Activity activity, SendVoiceMessageProxy pfSendVoiceMessage) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("UIUtilAudioRecord # the should only be created by the main thread.");
        }

        if (null == activity) {
            throw new NullPointerException("UIUtilAudioRecord # null object ref in constructor for activity");
        }

        if (null == pfSendVoiceMessage) {
            throw new NullPointerException("UIUtilAudioRecord # null object ref in constructor for pfSendVoiceMessage");
        }

        this.activity = activity;
        this.sendVoiceProxy = pfSendVoiceMessage;
    }

    /** The chat list this recorder sits under (the host hands it in once its views exist). */
    View listView;

    public void setListView(View listView) {
        this.listView = listView;
    }

    /**
     * Does nothing until initSensor has set sensorManager, and any exception from the platform is
     * swallowed, so a second call, or one without a prior register, does not throw.
     */
    public void unregisterSensor() {
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(sensorListener);
            } catch (Exception e) {
                // just ignore
            }
        }
    }

    /**
     * Requires initViews first, since earplugIcon is only looked up there.
     */
    public void setEarplugIconVisible(boolean visible) {
        if (visible) {
            earplugIcon.setVisibility(View.VISIBLE);
        } else {
            earplugIcon.setVisibility(View.GONE);
        }
    }

    /**
     * A delayed hide already posted by the muted-notice case still arrives later and just sets
     * GONE again.
     */
    public void hideMutedNotice() {
        if (null != mutedNoticeLayout && mutedNoticeLayout.isShown()) {
            mutedNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the listener built in initSensor for the proximity sensor at normal rate; does
     * nothing before initSensor, and failures are swallowed.
     */
    public void registerSensor() {
        if (sensorManager != null) {
            try {
                sensorManager.registerListener(sensorListener, sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            } catch (Exception e) {
                // just ignore
            }
        }
    }

    void showToast(String content) {
        ToastUtils.show(activity, content);
    }

    /**
     * Callback the host supplies to send a recorded voice file, given its file name and an int
     * second value.
     */
    public interface SendVoiceMessageProxy {
        void sendVoice(String fileName, int second);
    }

    /**
     * Looks up every view the handler touches, and the earplug icon starts hidden. The button's
     * listener receives this instance, which is how button events reach this class.
     */
    public void initViews(View baseView) {
        earplugIcon = baseView.findViewById(R.id.icon_earplug_gray);
        earplugIcon.setVisibility(View.GONE);

        audioRecordLayout = baseView.findViewById(R.id.audioRecordLayout);

        audioRecordButton = baseView.findViewById(R.id.audioRecordButton);
        audioRecordButton.setOnAudioRecordButtonListener(new VoiceRecordListener(this));

        recordLayout = baseView.findViewById(R.id.chatting_activity_audio_record_rl);
        recordMiddleImage = baseView.findViewById(R.id.chatting_activity_audio_record_middle_iv);
        recordTipText = baseView.findViewById(R.id.chatting_activity_audio_record_tip_tv);

        audioTipsText = baseView.findViewById(R.id.audioRecordTips);
        recordTimeText = baseView.findViewById(R.id.chatting_activity_audio_record_time_tv);
        mutedNoticeLayout = baseView.findViewById(R.id.mutedNoticeLayout);
    }


    /**
     * Builds the proximity listener with the mode flag, then gets the audio and sensor services
     * and the default proximity sensor. sensor is null on a device without one, and this method
     * must run before register or unregister take effect.
     */
    public void initSensor(boolean shouldUseAudioMode) {
        sensorListener = new ProximitySensorListener(this, shouldUseAudioMode);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Releases the recording controller's resources and stops Speex playback, both through shared
     * singletons, so it affects whatever recording or playback those controllers hold.
     */
    public void stopPlayingAudio() {
        AudioRecordController.getInstance().releaseResource();
        SpeexPlayController.getInstance().stop();
    }


    /**
     * Repeats the handler's view updates for most codes but never writes lastMessageWhat.
     * MSG_VOLUME_CHANGE and any code not listed fall through to return false.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_RECORD_FINISH:
                audioRecordLayout.setBackground(activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));
                audioTipsText.setText(activity.getText(R.string.app_chat_voice_release_finish));
                audioTipsText.setTextColor(activity.getResources().getColor(R.color.app_color_stress_text));

                return true;
            case MSG_PRESS_TO_SPEAK:
                recordLayout.setVisibility(View.GONE);
                audioRecordLayout.setBackground(activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));

                audioTipsText.setTextColor(activity.getResources().getColor(R.color.app_color_stress_text));
                audioTipsText.setText(activity.getText(R.string.app_chat_voice_press_speak));
                return true;
            case MSG_RESET_PRESS:
                recordLayout.setVisibility(View.GONE);
                audioRecordLayout.setBackground(activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));
                audioTipsText.setTextColor(activity.getResources().getColor(R.color.app_color_stress_text));
                audioTipsText.setText(activity.getText(R.string.app_chat_voice_press_speak));
                return true;
            case MSG_RECORD_ERROR:
                LogUtils.i(TAG, "MSG_UPDATE_UI_AUDIO_RECORD_ERROR_MSG");
                audioRecordLayout.setBackground(activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));

                audioTipsText.setTextColor(activity.getResources().getColor(R.color.app_color_stress_text));
                audioTipsText.setText(activity.getText(R.string.app_chat_voice_press_speak));

                recordLayout.setVisibility(View.GONE);
                return true;
            case MSG_CANCEL_SENT:
                recordLayout.setVisibility(View.VISIBLE);
                recordTipText.setText(R.string.app_chat_voice_release_cancel_sent);
                recordTipText.setBackgroundColor(activity.getResources().getColor(R.color.translate_red_60));

                audioRecordLayout.setBackground(activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));

                audioTipsText.setTextColor(activity.getResources().getColor(R.color.app_color_stress_text));
                audioTipsText.setText(activity.getText(R.string.app_chat_voice_release_cancel));

                setRecordImage(recordMiddleImage, R.drawable.ddtl_audio_record_off_ic);
                return true;
            case MSG_MOVE_UP_CANCEL:
                recordLayout.setVisibility(View.VISIBLE);
                recordTipText.setText(R.string.app_chat_voice_move_up_cancel_record);
                recordTipText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

                audioRecordLayout.setBackground(activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor_enable));

                audioTipsText.setTextColor(activity.getResources().getColor(R.color.app_color_stress_text));
                audioTipsText.setText(activity.getText(R.string.app_chat_voice_release_finish));
                startRecordAnimation(recordMiddleImage, R.drawable.ddtl_animation_audio_record_start);
                break;

            case MSG_COUNTDOWN:
                recordLayout.setVisibility(View.VISIBLE);

                if (null != msg) {
                    int second = msg.arg1;
                    recordTipText.setText("距离录音结束还有" + second + "秒");
                    recordTipText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                }

                return true;
            case MSG_TIME_UPDATE:
                recordLayout.setVisibility(View.VISIBLE);
                if (null != msg) {
                    String second = "";

                    if (msg.arg1 < 10) {
                        second = "0" + msg.arg1;
                    } else {
                        second = "" + msg.arg1;
                    }

                    recordTimeText.setText("00:" + second);
                }
                return true;
            case MSG_MUTED_NOTICE:
                if (null != mutedNoticeLayout) {
                    if (!mutedNoticeLayout.isShown()) {
                        mutedNoticeLayout.setVisibility(View.VISIBLE);
                        // The delayed hide goes to voiceHandler, not back through this method.
                        voiceHandler.sendEmptyMessageDelayed(MSG_HIDE_MUTED_NOTICE, 3000);
                    }
                }
                return true;
            case MSG_HIDE_MUTED_NOTICE:
                if (null != mutedNoticeLayout) {
                    mutedNoticeLayout.setVisibility(View.GONE);
                }
                return true;
            case MSG_RESET_TIME:
                recordLayout.setVisibility(View.VISIBLE);
                recordTipText.setText(R.string.app_chat_voice_move_up_cancel_record);
                recordTipText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                recordTimeText.setText("00:00");

                audioRecordLayout.setBackground(activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor_enable));

                startRecordAnimation(recordMiddleImage, R.drawable.ddtl_animation_audio_record_start);
                return true;
        }
        return false;
    }

    /**
     * Maps a raw volume onto one of seven level images in steps of 35 / 7 = 5, subtracts one and
     * clamps the result to the array bounds. Volume 12 gives 2.4, truncated to 2, which is level 1
     * (record01). Volume 3 gives level -1, clamped to record00. A volume of 35 or more lands on
     * record06.
     */
    final void refreshVolume(ImageView image, int volume) {
        AppLog.verbose(TAG, "refreshVolume = " + volume);

        // Any running start animation is stopped before the static level image replaces it.
        if (null != recordAnimation) {
            recordAnimation.stop();
        }

        final int[] previews = {
                R.drawable.icon_voice_popview_record00,
                R.drawable.icon_voice_popview_record01,
                R.drawable.icon_voice_popview_record02,
                R.drawable.icon_voice_popview_record03,
                R.drawable.icon_voice_popview_record04,
                R.drawable.icon_voice_popview_record05,
                R.drawable.icon_voice_popview_record06,
        };

        final int maxVolume = 35;
        // The int cast truncates toward zero, so small negative volumes also end at 0 after the
        // clamp below.
        int volumeRes = (int) ((volume * 1.0) / (maxVolume * 1.0 / previews.length));
        int maxLevel = previews.length - 1;
        int level = volumeRes - 1;

        if (level < 0) {
            level = 0;
        }

        int position = level > maxLevel ? maxLevel : level;

        image.setImageResource(previews[position]);
    }

    /**
     * Used for the static cancel icon; it stops the running animation before swapping the image.
     */
    final void setRecordImage(ImageView image, int imgResId) {
        if (null != recordAnimation) {
            recordAnimation.stop();
        }

        image.setImageResource(imgResId);
    }

    /**
     * The resource must be an animation-list, because the image's drawable is cast to
     * AnimationDrawable and any other type throws ClassCastException. The stored drawable is what
     * the next call here, or in the two methods above, stops.
     */
    final void startRecordAnimation(ImageView image, int animationResId) {
        if (null != recordAnimation) {
            recordAnimation.stop();
        }

        image.setImageResource(animationResId);
        recordAnimation = (AnimationDrawable) image.getDrawable();
        recordAnimation.start();
    }
}
