/*
 * Downloads images over HTTP on a lazily created pool of three worker threads and reports each
 * result to the caller's Handler. start() pairs a URL with its cache-file path in a
 * BitmapDownloader and queues it through executeRunnable. The task decodes the response stream,
 * writes the bitmap to disk and into the ImageMgr memory cache, then posts a Message. stop() shuts
 * the pool down and detaches the handler. Tasks that reach the reporting step after that send
 * nothing, and later start() calls build a fresh pool.
 */
package jd.cdyjy.inquire.util.jss.asyncloadbitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * @description 异步加载图片
 */
public class ImageLoader {
    public static String TAG = "ImageLoader";

    public static String HANDLE_KEY_RETCODE = "retCode";
    public static String HANDLE_KEY_URL = "url";
    public static String HANDLE_KEY_PATH = "path";

    public Handler handler;
    public Context mContext;
    private ExecutorService executorServicel;

    public ImageLoader(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;
    }

    /**
     * A null URL is ignored: no task is queued and no message is posted.
     */
    public void start(String url) {
        LogUtils.d(TAG, "start=>>url is->" + url);
        if (url != null) {
            executeRunnable(new BitmapDownloader(url, FileUtils.getCacheFilePath(url)));
        }
    }

    /**
     * Works like start(url), but the cookie is sent as a Cookie request header when it is
     * non-empty.
     */
    public void start(String url,String cookie) {
        LogUtils.d(TAG, "start=>>url is->" + url);
        if (url != null) {
            executeRunnable(new BitmapDownloader(url, FileUtils.getCacheFilePath(url),cookie));
        }
    }
    public class BitmapDownloader implements Runnable {
        private String url, path;
        private String cookie;
        /**
         * Holds the decoded image until reporting; it is cleared after a cache save, and that
         * decides whether the message carries the bitmap or a Bundle.
         */
        private Bitmap bitmap;

        public BitmapDownloader(String url, String path) {
            this.url = url;
            this.path = path;
        }
        public BitmapDownloader(String url, String path, String cookie) {
            this.url = url;
            this.path = path;
            this.cookie = cookie;
        }

        @Override
        public void run() {
            LogUtils.d(TAG, "run()=>>");
            int retCode = -1;
            int retryTimes = 3;
            // Allows up to three attempts, but only a null connection leads to another pass,
            // because a successful decode sets retCode to 0 and any exception returns at once. If
            // openConnection fails all three times, retCode stays -1 and that value is reported.
            while (retCode == -1 && retryTimes-- > 0) {
                HttpURLConnection conn = null;
                try {
                    URL imgUrl = new URL(url);
                    conn = (HttpURLConnection) imgUrl.openConnection();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (conn != null) {
                        if(!TextUtils.isEmpty(cookie)){
                            conn.addRequestProperty("Cookie", cookie);
                        }
                        conn.setDoInput(true);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        this.bitmap = BitmapFactory.decodeStream(conn.getInputStream(), null, opt);
                        LogUtils.d(TAG, "download was finished->" + url + "  file->" + path);
                        Map<String, List<String>> map = conn.getHeaderFields();
                        if (!map.isEmpty()) {
                            Iterator<String> keyIt = map.keySet().iterator();
                            while (keyIt.hasNext()) {
                                String key = keyIt.next();
                                if (!TextUtils.isEmpty(key)) {
                                }
                            }
                        }
                        // With a path, the bitmap is written to that file and cached in memory
                        // under the path, then dropped locally, so the handler receives url, path
                        // and retCode 0 in a Bundle instead of the bitmap object. An IOException
                        // from save skips both the memory put and the message.
                        if (path != null) {
                            ImageMgr.getInstance().save(path, bitmap);
                            ImageMgr.getInstance().put(path, bitmap);
                            bitmap = null;
                        }
                        retCode = 0;
                    }
                } catch (IOException e) {
                    LogUtils.d(TAG, "IOException->" + url + "  file->" + path + "   ->exception>>" + e.toString());
                    return;
                } catch (Exception e) {
                    LogUtils.d(TAG, "Exception->" + url + "  file->" + path + "   ->exception>>" + e.toString());
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            // Reads the field once, so a stop() that nulls it after the check cannot break the
            // send.
            Handler localHandler = handler;
            if (localHandler != null) {
                Message message = localHandler.obtainMessage();
                Bundle bundle;
                // A null bitmap here means either a download already stored under its path
                // (retCode 0) or failed connections (retCode -1). A non-null bitmap only reaches
                // this point when path was null, and it then travels as message.obj.
                if (bitmap == null) {
                    bundle = new Bundle();
                    bundle.putString(HANDLE_KEY_URL, url);
                    bundle.putString(HANDLE_KEY_PATH, path);
                    bundle.putInt(HANDLE_KEY_RETCODE, retCode);
                    message.setData(bundle);
                } else {
                    message.obj = bitmap;
                }
                localHandler.sendMessage(message);
            }
        }
    }

    /**
     * Creates the three-thread pool on first use or after stop(); if the pool rejects the task, it
     * runs on a new dedicated thread instead of being lost.
     */
    public void executeRunnable(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
        if (executorServicel == null) {
            executorServicel = Executors.newFixedThreadPool(3);
        }
        try {
            executorServicel.execute(runnable);
        } catch (RejectedExecutionException e) {
            new Thread(runnable).start();
        }
    }

    /**
     * Attempts to interrupt running downloads through shutdownNow and removes every pending
     * callback and message from the handler before releasing it.
     */
    public void stop() {
        if (executorServicel != null) {
            executorServicel.shutdownNow();
            executorServicel = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
