/*
 * Main-thread Handler that turns the AudioRecordUi message codes into view changes on its owner:
 * the record overlay, the press-to-talk button and its tip text, the elapsed-time and countdown
 * labels, the volume image and the muted notice. It reads and writes the owner's package fields
 * directly, so the owner's initViews must have run before any message arrives. The only state it
 * keeps is owner.lastMessageWhat. The cancel, reset-time and move-up cases write it, and the
 * volume case reads it to decide whether volume levels may replace the middle image.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * Created as AudioRecordUi.voiceHandler while the owner is built on the main thread, so it runs on
 * that thread's looper and every case here may touch views.
 */
class AudioRecordHandler extends Handler {
    final AudioRecordUi owner;

    AudioRecordHandler(AudioRecordUi owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        AppLog.verbose(owner.TAG, "msg.what = " + msg.what);

        switch (msg.what) {
            case AudioRecordUi.MSG_VOLUME_CHANGE:
                // After cancel-sent, the static off icon stays put and volume messages are
                // dropped. They resume only when reset-time or move-up-cancel overwrites
                // lastMessageWhat. arg1 carries the raw level that refreshVolume maps to an image.
                if (owner.lastMessageWhat != AudioRecordUi.MSG_CANCEL_SENT) {
                    owner.refreshVolume(owner.recordMiddleImage, msg.arg1);
                }
                break;
            case AudioRecordUi.MSG_RECORD_ERROR:
                LogUtils.i(owner.TAG, "MSG_UPDATE_UI_AUDIO_RECORD_ERROR_MSG");
                // An error returns the button to its idle background and press-to-speak text and
                // hides the overlay, which is the same end state that PRESS_TO_SPEAK and
                // RESET_PRESS produce.
                owner.audioRecordLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));
                owner.audioTipsText.setTextColor(owner.activity.getResources().getColor(R.color.app_color_stress_text));
                owner.audioTipsText.setText(owner.activity.getText(R.string.app_chat_voice_press_speak));
                owner.recordLayout.setVisibility(View.GONE);
                break;
            // Finishing leaves the overlay as it is and only restyles the button with the
            // release-to-finish text.
            case AudioRecordUi.MSG_RECORD_FINISH:
                owner.audioRecordLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));
                owner.audioTipsText.setText(owner.activity.getText(R.string.app_chat_voice_release_finish));
                owner.audioTipsText.setTextColor(owner.activity.getResources().getColor(R.color.app_color_stress_text));
                break;
            case AudioRecordUi.MSG_PRESS_TO_SPEAK:
                owner.recordLayout.setVisibility(View.GONE);
                owner.audioRecordLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));
                owner.audioTipsText.setTextColor(owner.activity.getResources().getColor(R.color.app_color_stress_text));
                owner.audioTipsText.setText(owner.activity.getText(R.string.app_chat_voice_press_speak));
                break;
            case AudioRecordUi.MSG_RESET_PRESS:
                owner.recordLayout.setVisibility(View.GONE);
                owner.audioRecordLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));
                owner.audioTipsText.setTextColor(owner.activity.getResources().getColor(R.color.app_color_stress_text));
                owner.audioTipsText.setText(owner.activity.getText(R.string.app_chat_voice_press_speak));
                break;
            // Shows the overlay with the release-to-cancel tip on a red background and replaces
            // the animation with a static off icon. It records this code so later volume messages
            // leave that icon alone.
            case AudioRecordUi.MSG_CANCEL_SENT:
                owner.recordLayout.setVisibility(View.VISIBLE);
                owner.recordTipText.setText(R.string.app_chat_voice_release_cancel_sent);
                owner.recordTipText.setBackgroundColor(owner.activity.getResources().getColor(R.color.translate_red_60));
                owner.audioRecordLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor));
                owner.audioTipsText.setTextColor(owner.activity.getResources().getColor(R.color.app_color_stress_text));
                owner.audioTipsText.setText(owner.activity.getText(R.string.app_chat_voice_release_cancel));
                owner.setRecordImage(owner.recordMiddleImage, R.drawable.ddtl_audio_record_off_ic);
                owner.lastMessageWhat = msg.what;
                break;
            // Starting a recording resets the clock to 00:00, switches the button to its enabled
            // background and starts the animation. Recording this code lets volume updates through
            // again.
            case AudioRecordUi.MSG_RESET_TIME:
                owner.recordLayout.setVisibility(View.VISIBLE);
                owner.recordTipText.setText(R.string.app_chat_voice_move_up_cancel_record);
                owner.recordTipText.setBackgroundColor(owner.activity.getResources().getColor(R.color.transparent));
                owner.recordTimeText.setText("00:00");
                owner.audioRecordLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor_enable));
                owner.startRecordAnimation(owner.recordMiddleImage, R.drawable.ddtl_animation_audio_record_start);
                owner.lastMessageWhat = msg.what;
                break;
            // Same overlay as reset-time but the clock keeps running, and the button tip returns
            // to release-to-finish.
            case AudioRecordUi.MSG_MOVE_UP_CANCEL:
                owner.recordLayout.setVisibility(View.VISIBLE);
                owner.recordTipText.setText(R.string.app_chat_voice_move_up_cancel_record);
                owner.recordTipText.setBackgroundColor(owner.activity.getResources().getColor(R.color.transparent));
                owner.audioRecordLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.ddtl_chatting_bottom_bar_audio_btn_seletor_enable));
                owner.audioTipsText.setTextColor(owner.activity.getResources().getColor(R.color.app_color_stress_text));
                owner.audioTipsText.setText(owner.activity.getText(R.string.app_chat_voice_release_finish));
                owner.startRecordAnimation(owner.recordMiddleImage, R.drawable.ddtl_animation_audio_record_start);
                owner.lastMessageWhat = msg.what;
                break;
            case AudioRecordUi.MSG_TIME_UPDATE:
                owner.recordLayout.setVisibility(View.VISIBLE);

                if (null != msg) {
                    String second = "";

                    // arg1 is elapsed seconds, padded to two digits under a fixed "00:" minute
                    // part: arg1 = 7 shows "00:07", and arg1 = 42 shows "00:42".
                    if (msg.arg1 < 10) {
                        second = "0" + msg.arg1;
                    } else {
                        second = "" + msg.arg1;
                    }

                    owner.recordTimeText.setText("00:" + second);
                }
                break;
            case AudioRecordUi.MSG_COUNTDOWN:
                owner.recordLayout.setVisibility(View.VISIBLE);

                if (null != msg) {
                    int second = msg.arg1;
                    // arg1 is the number of seconds left, shown in a sentence saying that many
                    // seconds remain before recording ends; arg1 = 5 shows 5.
                    owner.recordTipText.setText("距离录音结束还有" + second + "秒");
                    owner.recordTipText.setBackgroundColor(owner.activity.getResources().getColor(R.color.transparent));
                }

                break;
            case AudioRecordUi.MSG_MUTED_NOTICE:
                if (null != owner.mutedNoticeLayout) {
                    // Only a notice arriving while the layout is hidden schedules a hide, so
                    // repeated notices neither stack hides nor extend the 3000 ms display.
                    if (!owner.mutedNoticeLayout.isShown()) {
                        owner.mutedNoticeLayout.setVisibility(View.VISIBLE);
                        // voiceHandler is this very instance, so the hide case below arrives here
                        // 3000 ms later.
                        owner.voiceHandler.sendEmptyMessageDelayed(AudioRecordUi.MSG_HIDE_MUTED_NOTICE, 3000);
                    }
                }
                break;
            case AudioRecordUi.MSG_HIDE_MUTED_NOTICE:
                if (null != owner.mutedNoticeLayout) {
                    owner.mutedNoticeLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
