/*
 * Worker thread that builds one Message and sends it to its handler. what is set to 1, which
 * CacheClearResultHandler shows as success, and -1 is set if the catch runs.
 */
package jd.cdyjy.inquire.ui;

import android.os.Handler;
import android.os.Message;

final class MessageSenderThread extends Thread {
    final Handler handler;

    MessageSenderThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            message.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }
        handler.sendMessage(message);
    }
}
