/*
 * Bridges AudioRecordButton callbacks to AudioRecordUi by posting a message with a matching MSG_
 * code to its voiceHandler, so the UI work runs wherever that handler is bound. Only
 * onRecordFinished does more: it also passes the file path and duration to sendVoiceProxy. Tick,
 * progress and volume events carry their number in arg1.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.os.Message;

import jd.cdyjy.inquire.ui.widget.AudioRecordButton;
import jd.cdyjy.inquire.util.CommonUtil;

class VoiceRecordListener implements AudioRecordButton.OnAudioRecordListener {
    final AudioRecordUi owner;

    VoiceRecordListener(AudioRecordUi ui) {
        owner = ui;
    }

    @Override
    public void onRecordStart() {
        // 发消息前做判断权限的操作
        if (CommonUtil.checkPermission(owner.activity, android.Manifest.permission.RECORD_AUDIO))
            owner.voiceHandler.sendEmptyMessage(AudioRecordUi.MSG_RECORD_FINISH);
        else {
            owner.showToast("您未开启本机语音操作权限，请开启权限后再操作");
        }
    }

    @Override
    public void onRecordStop() {
        owner.voiceHandler.sendEmptyMessage(AudioRecordUi.MSG_RESET_TIME);
    }

    @Override
    public void onRecordFinished(String audioPath, int duration) {
        owner.voiceHandler.sendEmptyMessage(AudioRecordUi.MSG_RESET_PRESS);
        // The voice is handed on right after the reset message is queued, not after it is handled.
        owner.sendVoiceProxy.sendVoice(audioPath, duration);
    }

    @Override
    public void onTimerTick(int msec) {
        Message msg = new Message();
        msg.what = AudioRecordUi.MSG_TIME_UPDATE;
        msg.arg1 = msec;
        owner.voiceHandler.sendMessage(msg);
    }

    @Override
    public void onRecordCancel() {
        owner.voiceHandler.sendEmptyMessage(AudioRecordUi.MSG_PRESS_TO_SPEAK);
    }

    @Override
    public void onReleaseToCancel() {
        owner.voiceHandler.sendEmptyMessage(AudioRecordUi.MSG_CANCEL_SENT);
    }

    @Override
    public void onMoveBackToRecord() {
        owner.voiceHandler.sendEmptyMessage(AudioRecordUi.MSG_MOVE_UP_CANCEL);
    }

    @Override
    public void onProgress(int percent) {
        Message msg = new Message();
        msg.what = AudioRecordUi.MSG_COUNTDOWN;
        msg.arg1 = percent;
        owner.voiceHandler.sendMessage(msg);
    }

    @Override
    public void onRecordError(String msg) {
        // The error text is dropped; only the event reaches the UI.
        owner.voiceHandler.sendEmptyMessage(AudioRecordUi.MSG_RECORD_ERROR);
    }

    @Override
    public void onVolumeChanged(int volume) {
        Message message = new Message();
        message.what = AudioRecordUi.MSG_VOLUME_CHANGE;
        message.arg1 = volume;
        owner.voiceHandler.sendMessage(message);
    }
}
