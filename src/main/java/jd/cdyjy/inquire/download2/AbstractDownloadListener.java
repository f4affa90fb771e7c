/*
 * Base listener that sends each progress report two ways: once on the reporting thread through
 * onProgressChanged, and once as a message posted to the main looper, which MainHandler turns into
 * onProgressMain. Success, cancel and failure each remove the task's entry from CallRegistry by
 * task id, so subclasses that override them must call super to keep that cleanup.
 */
package jd.cdyjy.inquire.download2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jd.cdyjy.inquire.download.ProgressModel;

public abstract class AbstractDownloadListener implements DownloadListener {

    Handler mainHandler;

    private static final int MSG_PROGRESS = 0x01;

    public AbstractDownloadListener() {
        // Bound to the main looper, so the listener can be constructed on any thread and
        // onProgressMain still runs on the main thread.
        mainHandler = new MainHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        Message msg = Message.obtain();
        ProgressModel progressModel = new ProgressModel(progress, total, done);
        msg.obj = progressModel;
        msg.what = MSG_PROGRESS;
        mainHandler.sendMessage(msg);
        onProgressChanged(progressModel.getCurrentBytes(),progressModel.getContentLength(),progressModel.isDone());
    }

    @Override
    public void onSuccess(String taskId, String destPath) {
        CallRegistry.getInstance().remove(taskId);
    }

    @Override
    public void onCancel(String taskId) {
        CallRegistry.getInstance().remove(taskId);
    }

    @Override
    public void onFailure(String taskId, String errorInfo) {
        CallRegistry.getInstance().remove(taskId);
    }

    public abstract void onProgressChanged(long progress, long total, boolean done);

    public abstract void onProgressMain(long progress, long total, boolean done);

}
