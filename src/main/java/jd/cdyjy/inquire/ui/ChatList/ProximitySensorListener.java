/*
 * Switches voice playback between earpiece and speaker from proximity readings, working through
 * AudioRecordUi's sensor, audioManager, sensorEnabled flag and activity. A near reading always
 * routes audio to the earpiece and arms sensorEnabled. A far reading keeps the earpiece when the
 * saved listenMode is 1. Otherwise it switches to the speaker once per arming, optionally with a
 * toast.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.ui.util.toast.KbToastBuilder;
import jd.cdyjy.inquire.ui.util.toast.KbWinowToast;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;

// 根据距离传感器在听筒和扬声器之间切换语音播放模式
class ProximitySensorListener implements SensorEventListener {

    final AudioRecordUi owner;
    final boolean showSwitchToast;

    ProximitySensorListener(AudioRecordUi ui, boolean showToast) {
        owner = ui;
        showSwitchToast = showToast;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading at or above getMaximumRange counts as nothing near the screen; anything below
        // counts as near.
        if (event.values[0] >= owner.sensor.getMaximumRange()) {
            TbMySetting mConfig = MyInfo.mConfig;
            // With no loaded settings, a far reading changes nothing.
            if (null != mConfig) {
                if (mConfig.listenMode == 1) {
                    owner.audioManager.setSpeakerphoneOn(false);
                    owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else {
                    // Clearing sensorEnabled makes the speaker switch and toast happen once per
                    // near-to-far change, so repeated far readings do not repeat them.
                    if (owner.sensorEnabled) {
                        owner.sensorEnabled = false;
                        owner.audioManager.setSpeakerphoneOn(true);
                        owner.audioManager.setMode(AudioManager.MODE_NORMAL);

                        if (showSwitchToast) {
                            KbToastBuilder toastBuilder = new KbToastBuilder(owner.activity, KbWinowToast.Type.BUTTON);
                            toastBuilder.setAnimations(KbWinowToast.Animations.FADE); // toast动画
                            toastBuilder.setDuration(2750);
                            toastBuilder.setBackground(KbWinowToast.Background.TIP);
                            toastBuilder.setTextSize(18);
                            toastBuilder.setShowText(true);
                            toastBuilder.setText(owner.activity.getString(R.string.app_chat_voice_switch_speak_mode));
                            toastBuilder.setIcon(R.drawable.ddtl_tips_speaker);
                            toastBuilder.show();
                        }
                    }
                }
            }
        } else {
            owner.audioManager.setSpeakerphoneOn(false);
            owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
            owner.sensorEnabled = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
