/*
 * Runs on the looper passed in, which AbstractDownloadListener sets to the main one, and forwards
 * each message's ProgressModel to onProgressMain.
 */
package jd.cdyjy.inquire.download2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jd.cdyjy.inquire.download.ProgressModel;

/**
 * 主线程Handler，把进度回调到主线程
 */
class MainHandler extends Handler {

    final AbstractDownloadListener listener ;

    MainHandler(AbstractDownloadListener listener, Looper looper)
    {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message is cast to ProgressModel without checking what, so only progress messages
        // may be sent here.
        ProgressModel model = (ProgressModel) msg.obj;
        listener.onProgressMain(model.getCurrentBytes(), model.getContentLength(), model.isDone());
    }
}
