/*
 * Advances the button's tick count by one per run, up to 60, reporting each count. Once fewer than
 * 10 remain it also reports the remainder: going from 50 to 51 reports 9. The run after 60 resets
 * the count and releases the controller.
 */
package jd.cdyjy.inquire.ui.widget;

class RecordTimerTask implements Runnable {
    final AudioRecordButton button;

    RecordTimerTask(AudioRecordButton audioRecordButton) {
        button = audioRecordButton;
    }

    @Override
    public void run() {
        if (button.recordState < 60) {
            button.recordState++;
            if (60 - button.recordState < 10) {
                button.listener.onProgress(
                        60 - button.recordState);
            }
            button.listener.onTimerTick(button.recordState);
        } else {
            button.recordState = 0;
            button.releaseController();
        }
    }
}
