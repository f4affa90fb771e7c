package jd.cdyjy.inquire.download2;

/**
 * 调用DownloadManager的download()需要传入下载地址和这个回调接口
 */
public interface DownloadListener {

    void onSuccess(String taskId, String destPath);

    /**
     * done is true only from ProgressSource when the stream reaches its end.
     */
    void onProgress(long progress, long total, boolean done);

    void onCancel(String taskId);

    void onFailure(String taskId, String errorInfo);
}
