/*
 * Runnable that checks a finished voice recording and then either sends it through the fragment or
 * tells the user why it was not sent.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class VoiceRecordResultRunnable implements Runnable {
    final String voicePath;
    final int duration;
    final VoiceSendProxy owner;

    VoiceRecordResultRunnable(VoiceSendProxy voiceSendProxy, String voicePath, int duration) {
        this.owner = voiceSendProxy;
        this.voicePath = voicePath;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Checks run in order: an empty or null path counts as a failed recording, then a duration
        // of 0 or less counts as too short. For example, a valid path with duration 0 gets the
        // too-short toast, and only a non-empty path with a positive duration is sent.
        if (TextUtils.isEmpty(this.voicePath)) {
            if (this.owner.fragment.getContext() != null) {
                ToastUtils.showText(this.owner.fragment.getContext(), "录制语音文件失败，请重试");
            }
        } else if (this.duration <= 0) {
            if (this.owner.fragment.getContext() != null) {
                ToastUtils.showText(this.owner.fragment.getContext(), "语音录制的事件太短了，请重新录制～");
            }
        } else {
            this.owner.fragment.sendVoiceMessage(this.voicePath, this.duration);
        }
    }
}
