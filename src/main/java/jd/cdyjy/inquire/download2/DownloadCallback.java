/*
 * Bridges OkHttp's asynchronous callbacks to a download listener. A transport failure becomes
 * cancel or failure, and a non-2xx response becomes failure. A successful body goes to the
 * manager's HttpDownloader, which writes the file and reports the outcome. These callbacks run on
 * OkHttp's worker threads, so saveResponse and the listener's outcome calls run there too.
 */
package jd.cdyjy.inquire.download2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 请求回调:
 * 1 失败/成功调用
 * 2 使用HttpDownloader 保存http请求流
 */
class DownloadCallback implements Callback {


    final DownloadManager manager;
    final AbstractDownloadListener listener;
    final String taskId;
    /**
     * DownloadManager passes the request URL here, and getLocalFilePath turns it into a local
     * path.
     */
    final String savePath;


    DownloadCallback(DownloadManager manager, AbstractDownloadListener listener, String taskId, String savePath) {
        this.manager = manager;
        this.listener = listener;
        this.taskId = taskId;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (call != null && call.isCanceled()) {
            listener.onCancel(taskId);
        } else {
            listener.onFailure(taskId, e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // The body is never read on this path, so the response is closed before reporting; a
            // 404 reports "HTTP 404".
            response.close();
            listener.onFailure(taskId, "HTTP " + response.code());
            return;
        }
        //正常返回的时候
        //开始保存
        manager.downloader.saveResponse(
                taskId,
                response.request().url().toString(),
                manager.downloader.getLocalFilePath(savePath),
                response,
                this.listener);
    }
}
