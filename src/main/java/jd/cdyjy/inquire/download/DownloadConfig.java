/*
 * Keeps one process-wide ApkDownloader together with the target directory, file name and label of
 * the current download. DownloadThread reads the directory and file name back from the singleton
 * to build its file path. setListener must be called before configure, because configure hands the
 * listener stored at that moment to the downloader, which may start the download right away.
 */
package jd.cdyjy.inquire.download;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Downloader 配置
 */
public class DownloadConfig {

    private ApkDownloader downloader;
    private String directory, fileName, label;

    private static DownloadConfig instance;

    private DownloadConfig() {
        downloader = new ApkDownloader();
    }

    public static DownloadConfig getInstance() {
        if (instance == null) {
            synchronized (DownloadConfig.class) {
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }
        return instance;
    }

    private ApkDownloader.DownloadApkStateListener listener;

    public void configure(String url, String dir, String label, String notifyDesc, boolean stopOnMobileNetwork) {
        Uri uri = Uri.parse(encodeUrl(url));

        this.directory = dir;
        this.fileName = uri.getLastPathSegment();
        this.label = label;

        downloader.setStopOnMobile(stopOnMobileNetwork);
        downloader.setUrl(url);
        downloader.attachListener(listener);
    }

    public String getFileName() {
        return fileName;
    }

    public String getLabel() {
        return label;
    }

    public String getDirectory() {
        return directory;
    }

    public void setListener(ApkDownloader.DownloadApkStateListener listener) {
        this.listener = listener;
    }

    /**
     * 对URL中的中文进行编码
     */
    public String encodeUrl(String path) {
        String[] splits = path.split("/");
        for (int i = 1; i < splits.length; i++) {
            try {
                splits[i] = URLEncoder.encode(splits[i], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            splits[0] = splits[0] + "/" + splits[i];
        }
        // URLEncoder turns spaces into '+', and this swaps them for %20. A literal '+' in the
        // input was already encoded as %2B, so it is not touched.
        splits[0] = splits[0].replaceAll("\\+", "%20");
        return splits[0];
    }

    public void cancel() {
        downloader.cancel();
    }

}
