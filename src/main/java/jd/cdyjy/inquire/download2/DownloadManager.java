/*
 * Singleton entry point that starts a download. It builds a GET request and takes a client
 * carrying a progress interceptor bound to the listener. It then registers the call under the task
 * id and enqueues it with a DownloadCallback. The returned Call lets the caller cancel.
 */
package jd.cdyjy.inquire.download2;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadManager {

    private static volatile DownloadManager instance;
    private static OkHttpClient client;

    private final String TAG = DownloadManager.class.getSimpleName();

    HttpDownloader downloader;

    private DownloadManager()
    {
        downloader = new HttpDownloader();
    }
    public static DownloadManager getInstance()
    {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public Call download(String taskId, String url, AbstractDownloadListener listener)
    {
        // Rejected input returns null, and no listener callback fires.
        if(TextUtils.isEmpty(url) || listener == null)
        {
            return null;
        }

        Request request = new Request.Builder().url(url).build();
        // A new client is made for each download because the interceptor is bound to this
        // listener; the static field keeps only the latest one.
        client = downloader.createClient(listener);
        Call call = client.newCall(request);
        //保存到集合
        DownloadTask task = new DownloadTask();
        task.call = call;
        task.listener = listener;
        // An empty task id is not registered by CallRegistry, although the download still runs.
        CallRegistry.getInstance().put(taskId, task);
        //开始入队列和下载
        call.enqueue(new DownloadCallback(this, listener, taskId, url));
        return call;
    }
}
