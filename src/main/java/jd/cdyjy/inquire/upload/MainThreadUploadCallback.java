package jd.cdyjy.inquire.upload;

import android.os.Handler;
import android.os.Looper;

/**
 * Callbacks of one upload. The uploader reports progress through onProgress on its own thread;
 * handleProgress then runs on the main thread. The terminal callbacks run on the uploading thread
 * and drop the task from UploadTaskManager: subclasses that override them call super.
 */
public abstract class MainThreadUploadCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onProgress(final long current, final long total, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleProgress(current, total, done);
            }
        });
    }

    public void handleProgress(long current, long total, boolean done) {
    }

    /** extra is the uploaded file's local path, url its address on the server. */
    public void onSuccess(String msgid, String extra, String url) {
        UploadTaskManager.getInstance().removeTask(msgid);
    }

    public void onFailure(String msgid) {
        UploadTaskManager.getInstance().removeTask(msgid);
    }

    public void onCancel(String msgid) {
        UploadTaskManager.getInstance().removeTask(msgid);
    }
}
