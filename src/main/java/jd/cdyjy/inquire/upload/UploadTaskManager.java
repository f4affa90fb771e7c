package jd.cdyjy.inquire.upload;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * The running uploads, by message id. An upload is put when it starts and removed by its
 * callback's terminal call.
 */
public class UploadTaskManager {

    private static final UploadTaskManager instance = new UploadTaskManager();

    private final HashMap<String, UploadTask> tasks = new HashMap<>();

    private UploadTaskManager() {
    }

    public static UploadTaskManager getInstance() {
        return instance;
    }

    public synchronized void putTask(UploadTask task) {
        if (task != null && !TextUtils.isEmpty(task.msgid)) {
            tasks.put(task.msgid, task);
        }
    }

    public synchronized UploadTask getTask(String msgid) {
        return TextUtils.isEmpty(msgid) ? null : tasks.get(msgid);
    }

    public synchronized void removeTask(String msgid) {
        if (msgid != null) {
            tasks.remove(msgid);
        }
    }
}
