/*
 * Turns audio record controller callbacks into messages on the record button's handler. Start,
 * volume, finish and error events are therefore processed by RecordHandler on the thread of the
 * handler's looper, not directly inside the callback.
 */
package jd.cdyjy.inquire.ui.widget;

import static jd.cdyjy.inquire.ui.widget.RecordHandler.MSG_AUDIO_RECORD_ERROR;
import static jd.cdyjy.inquire.ui.widget.RecordHandler.MSG_AUDIO_RECORD_FINISH;
import static jd.cdyjy.inquire.ui.widget.RecordHandler.MSG_AUDIO_RECORD_PREPARED;
import static jd.cdyjy.inquire.ui.widget.RecordHandler.MSG_AUDIO_RECORD_REFRESH_VOLUME;

import android.os.Message;

import jd.cdyjy.inquire.ui.audio.AudioRecordController;

class RecordControllerCallback implements AudioRecordController.OnAudioRecordControllerListener {
    final AudioRecordButton button;

    RecordControllerCallback(AudioRecordButton audioRecordButton) {
        button = audioRecordButton;
    }

    @Override
    public void onRecordStart() {
        // Sends MSG_AUDIO_RECORD_PREPARED, which starts the once-per-second tick loop; this is
        // distinct from MSG_AUDIO_PREPARED, which starts recording.
        button.handler.sendEmptyMessage(MSG_AUDIO_RECORD_PREPARED);
    }

    @Override
    public void onVolumeChanged(int volume) {
        Message msg = Message.obtain();
        msg.what = MSG_AUDIO_RECORD_REFRESH_VOLUME;
        msg.arg1 = volume;
        button.handler.sendMessage(msg);
    }


    @Override
    public void onRecordFinished(String path, int duration) {
        // RecordHandler reads arg1 as the duration and casts obj to String, so these slots must
        // keep this layout.
        Message message = Message.obtain();
        message.what = MSG_AUDIO_RECORD_FINISH;
        message.arg1 = duration;
        message.obj = path;
        button.handler.sendMessage(message);
    }


    @Override
    public void onRecordError(Exception exception) {
        Message message = Message.obtain();
        message.what = MSG_AUDIO_RECORD_ERROR;
        // RecordHandler casts obj back to Exception and reports its toString text.
        message.obj = exception;
        button.handler.sendMessage(message);
    }
}
