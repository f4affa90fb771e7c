/*
 * install picks the target file, records its path and starts a named thread that runs download.
 * download streams the response body to that file and sends a broadcast through report each time
 * the whole-number percentage changes, then sends a final 100. A failed response or an I/O error
 * stops without that final report.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.receiver.UpdateAppReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version's package on a worker thread and reports the progress (0..100) to
 * UpdateAppReceiver, which shows it and starts the install at 100.
 */
public final class ApkInstaller {

    /** Where the last download is (or is being) written; empty before the first. */
    public static volatile String apkPath = "";

    private ApkInstaller() {
    }

    public static void install(Context context, final String url, final String fileName, final boolean isForce) {
        final Context appContext = context.getApplicationContext();
        File dir = appContext.getExternalFilesDir(null);
        // When no external files directory is available, the file goes to internal storage
        // instead.
        final File file = new File(dir != null ? dir : appContext.getFilesDir(), fileName);
        // apkPath is set before the download starts, so it can name a file that is still being
        // written.
        apkPath = file.getAbsolutePath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(appContext, url, file, fileName, isForce);
            }
        }, "apk-download").start();
    }

    static void download(Context context, String url, File file, String title, boolean isForce) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // An unsuccessful response or a missing body returns without any report.
            if (!response.isSuccessful() || body == null) {
                return;
            }
            // contentLength is -1 when the server gives no length; progress then stays at 0 until
            // the final report.
            long total = body.contentLength();
            int reported = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, with total 2000 and done 1999 this gives 99; the cap keeps 100
                    // for the report sent after the stream ends.
                    int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // Only changes are broadcast, so each percentage is sent at most once.
                    if (progress != reported) {
                        reported = progress;
                        report(context, progress, title, url, isForce);
                    }
                }
            }
            report(context, 100, title, url, isForce);
        } catch (IOException e) {
            // The error is only logged; a partly written file may remain at apkPath.
            AppLog.error("ApkInstaller", e);
        }
    }

    private static void report(Context context, int progress, String title, String url, boolean isForce) {
        Intent intent = new Intent(context, UpdateAppReceiver.class);
        intent.putExtra("progress", progress);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isForce", isForce);
        context.sendBroadcast(intent);
    }
}
