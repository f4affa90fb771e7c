/*
 * Downloads a file from a URL into a local cache folder on a background AsyncTask and reports the
 * result to one OnDownloadListener. download cancels any task still held, records the file type,
 * and starts a new DownloadTask. The task's background step reads that shared fileType to choose
 * the folder. It returns the cached path at once if the file already exists, and otherwise streams
 * the response into a temporary file that is renamed into place. The path, or null on any failure,
 * comes back on the main thread as onDownloadComplete or onError. onDownloadProgress fires once
 * before a network fetch, and onDownloadCancelled fires after a cancelled task.
 */
package jd.cdyjy.inquire.ui.audio;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.util.IoUtils;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;

public class AudioDownloader {
    /**
     * 日志标记
     */
    private final String tag = AudioDownloader.class.getName();
    /**
     * 监听器载体
     */
    private OnDownloadListener listener = null;
    /**
     * 下载音频的异步任务
     */
    private DownloadTask downloadTask = null;

    /**
     * 语音文件保存的文件夹
     */
    private final File audioCacheDir = new File(FileUtils.getAudioCacheDir());

    /**
     * 下载文件保存的文件夹
     */
    private final File fileCacheDir = FileUtils.getFileCacheDir();

    /**
     * 文件类型
     */
    public String fileType;

    /**
     * 构造函数
     */
    public AudioDownloader() {
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setDownloadListener(OnDownloadListener listener) {
        // Only one listener is kept and a later call replaces it; the task reads this field when
        // each callback runs, so it may be set before or after download.
        this.listener = listener;
    }

    /**
     * 新的音频下载方法
     *
     * @param url       音频下载的 网络地址 URL String
     * @param imageView 触发下载的视图
     * @param fileType  文件类型
     */
    public void download(String url, ImageView imageView, String fileType) {
        // A task cancelled this way reports through onCancelled instead of onPostExecute, so only
        // the newest download delivers a completion or error.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }

        // fileType is shared with the task and read in its background step, so it has to be set
        // before execute.
        this.fileType = fileType;
        downloadTask = new DownloadTask(imageView);
        // AsyncTask.execute must be called on the main thread; the progress, result and cancel
        // callbacks below then run there.
        downloadTask.execute(url);
    }

    /**
     * monitor interface
     */
    public interface OnDownloadListener {
        /**
         * on download complete
         *
         * @param path
         */
        void onDownloadComplete(String path, ImageView imageView);

        /**
         * on error
         *
         * @param msg     message
         */
        void onError(String msg);

        /**
         * on download progress
         */
        void onDownloadProgress(ImageView imageView);

        /**
         * on download cancelled
         */
        void onDownloadCancelled(ImageView imageView);

    }

    /**
     * 下载音频的异步任务
     */
    class DownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Strong reference handed back to every listener callback, so the view stays reachable
         * until the task finishes.
         */
        private ImageView imageView = null;

        private WeakReference<ImageView> imageViewRef;

        private DownloadTask(ImageView imageView) {
            LogUtils.d(tag, "DownloadTask() ---->");
            this.imageViewRef = new WeakReference<>(imageView);
            this.imageView = imageView;
        }

        @Override
        protected String doInBackground(String... urls) {
            LogUtils.d(tag, "doInBackground() ---->");

            // Only the first URL is used. download always passes exactly one.
            return downloadFile(urls[0]);
        }

        @Override
        protected void onPostExecute(String filePath) {
            LogUtils.d(tag, "onPostExecute() ---->");
            if (listener != null) {
                if (null != filePath) {
                    listener.onDownloadComplete(filePath, this.imageView);
                } else {
                    // A null path covers an empty URL, a malformed URL and any I/O failure alike;
                    // the message does not tell them apart.
                    listener.onError("onPostExecute: null == filePath ");
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            LogUtils.d(tag, "onProgressUpdate() ---->");
            if (listener != null) {
                // Reached once per network fetch, from the single publishProgress before the
                // connection opens; cache hits never get here.
                listener.onDownloadProgress(this.imageView);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            // Runs on the main thread in place of onPostExecute when download cancelled this task,
            // so no completion or error follows it.
            LogUtils.d(tag, "onCancelled() ---->");
            if (listener != null) {
                listener.onDownloadCancelled(this.imageView);
            }
            super.onCancelled();
        }

        /**
         * 下载文件到缓存目录
         *
         * @param url 下载地址
         * @return 本地文件路径，失败时为 null
         */
        private String downloadFile(final String url) {
            LogUtils.d(tag, "download() ---->");

            // A null or empty URL fails at once and ends in onError.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            String path;
            // The name is the text after the last '/': a URL ending in "/v/a1.spx" gives "a1.spx",
            // and a URL with no '/' gives index -1 + 1 = 0, so the whole URL is used. Only docx,
            // xls and jpg go to the file cache; spx and every other or null type go to the audio
            // cache.
            if ("spx".equals(fileType)) {
                path = audioCacheDir.getAbsolutePath() + File.separator + url.substring(url.lastIndexOf('/') + 1);
            } else if ("docx".equals(fileType) || "xls".equals(fileType) || "jpg".equals(fileType)) {
                path = fileCacheDir.getAbsolutePath() + File.separator + url.substring(url.lastIndexOf('/') + 1);
            } else {
                path = audioCacheDir.getAbsolutePath() + File.separator + url.substring(url.lastIndexOf('/') + 1);
            }

            LogUtils.i(tag, path);

            File file = new File(path);
            // An existing file at the final path counts as a finished download and is returned
            // without network access or a progress callback.
            if (file.exists()) {
                LogUtils.i(tag, "file exists filePath=" + file.getAbsolutePath() + "  file length=" + file.length());
                return path;
            }

            this.publishProgress();

            URL audioUrl;
            try {
                audioUrl = new URL(url);
            } catch (MalformedURLException e) {
                LogUtils.e(tag, "downloadAudio: new URL(url) e");
                e.printStackTrace();
                return null;
            }

            HttpURLConnection con = null;
            InputStream in = null;
            FileOutputStream outs = null;
            try {
                con = (HttpURLConnection) audioUrl.openConnection();
                con.setDoInput(true);
                // HttpURLConnection.getInputStream throws IOException for error statuses such as
                // 404, which lands in the catch below and yields null.
                con.connect();
                in = con.getInputStream();

                LogUtils.i(tag, file.getAbsolutePath());
                // Bytes go to a .tmp sibling and are renamed into place only after a full read, so
                // an interrupted transfer leaves nothing at the path the cache check above looks
                // for.
                File fileTemp = new File(file.getAbsolutePath() + ".tmp");

                outs = new FileOutputStream(fileTemp);

                byte[] temp = new byte[1024 * 4];
                int readLength;
                // read returns -1 at end of stream, which ends the loop; each chunk is at most
                // 4096 bytes.
                while ((readLength = in.read(temp, 0, temp.length)) > 0) {
                    outs.write(temp, 0, readLength);
                    outs.flush();
                }
                outs.flush();
                outs.close();
                in.close();

                fileTemp.renameTo(file);

                return path;
            } catch (IOException e) {
                LogUtils.e(tag, "DownloadAudioUtils:Exception: " + e.toString());
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every exit path, including after the explicit closes above, and
                // disconnects only when a connection was opened.
                IoUtils.closeQuietly(outs);
                IoUtils.closeQuietly(in);
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    }

}
