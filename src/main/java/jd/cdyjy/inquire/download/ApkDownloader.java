/*
 * Holds the state of an APK download and hands the actual transfer to a DownloadThread. The thread
 * reads url, stopOnMobile and listener, writes progress, and uses cancelled and finished as its
 * own flags. cancel() changes those flags from outside to stop the run. errorMessage and the proxy
 * settings are static, so every instance shares them.
 */
package jd.cdyjy.inquire.download;

import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

public final class ApkDownloader {
    public static final int RETRY_COUNT = 15;
    public static String TAG = "DownloadApk";
    static String errorMessage;
    /**
     * The system's default proxy host and port are read once, when the class is initialised.
     */
    static String proxyHost = Proxy.getDefaultHost();
    static int proxyPort = Proxy.getDefaultPort();
    private static int connectTimeout = 60 * 1000;
    private static int readTimeout = 60 * 1000;
    String url;
    int progress;
    DownloadApkStateListener listener;
    boolean cancelled = false;
    boolean finished = false;
    boolean stopOnMobile = false;

    public ApkDownloader() {
    }

    /**
     * Does nothing when url is empty. Clearing cancelled lets an instance that was cancelled
     * before run again. Every call starts a new thread.
     */
    private void startDownload() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cancelled = false;
        DownloadThread t = new DownloadThread(this);
        t.start();
    }

    /**
     * Returns null for an empty url, and also after a MalformedURLException or IOException, which
     * are only printed. When a proxy host is set, the connection goes through an HTTP proxy built
     * with an unresolved address. Both the connect and read timeouts are 60 seconds.
     */
    public static HttpURLConnection openConnection(String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        HttpURLConnection conn = null;
        try {
            if(TextUtils.isEmpty(proxyHost)) {
                conn = (HttpURLConnection) new URL(url).openConnection();
            }else{
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
                conn = (HttpURLConnection) new URL(url).openConnection(proxy);
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return conn;
    }

    public void setListener(DownloadApkStateListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStopOnMobile(boolean stopOnMobile) {
        this.stopOnMobile = stopOnMobile;
    }

    /**
     * If a listener is already set, a download is assumed to be running. The listener is then only
     * swapped, and the running thread reports later progress and results to the new one. Otherwise
     * a new thread is started, even if the given listener is null.
     */
    public void attachListener(DownloadApkStateListener listener) {
        if (this.listener != null) {
            //当前正在下载，不重复下载
            this.listener = listener;
        } else {
            this.listener = listener;
            //开始下载
            startDownload();
        }
    }

    /**
     * The thread checks cancelled after each buffer read and returns without any callback.
     * Clearing the listener also makes the next attachListener start a fresh download.
     */
    public void cancel() {
        cancelled = true;
        listener = null;
        progress = 0;
        stopOnMobile = false;
    }

    public interface DownloadApkStateListener {
        void onSuccess(String localPath);

        void onFailed(String localPath, String error);

        void onProgress(int state);
    }

}
