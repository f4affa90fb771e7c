/*
 * Timer task that, on each run, posts a ChattingCountdownRunnable through the fragment's runOnUi
 * so the tick's view changes happen there.
 */
package jd.cdyjy.inquire.ui;

import java.util.TimerTask;

class ChattingCountdownTimerTask extends TimerTask {
    final FragmentChatting chatting;

    ChattingCountdownTimerTask(FragmentChatting chatting) {
        this.chatting = chatting;
    }

    @Override
    public void run() {
        chatting.runOnUi(new ChattingCountdownRunnable(this));
    }
}
