/*
 * Process-wide map from task id to the DownloadTask holding its call and listener, created lazily
 * with double-checked locking on the volatile instance. DownloadManager adds entries, and
 * AbstractDownloadListener's outcome callbacks remove them.
 */
package jd.cdyjy.inquire.download2;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 下载请求管理
 */
public class CallRegistry {

    private static volatile CallRegistry instance;
    private HashMap<String, DownloadTask> calls = new HashMap<>();

    private CallRegistry() {
    }

    public static CallRegistry getInstance() {
        if (instance == null) {
            synchronized (CallRegistry.class) {
                if (instance == null) {
                    instance = new CallRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * An empty or null id is ignored, so that task is never registered; a repeated id replaces the
     * earlier task.
     */
    public void put(String url, DownloadTask task) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        calls.put(url, task);
    }

    /**
     * Returns null for an empty id as well as for an unknown one.
     */
    public DownloadTask get(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return calls.get(url);
    }

    public void clear() {
        calls.clear();
    }

    public void remove(String url) {
        calls.remove(url);
    }
}
