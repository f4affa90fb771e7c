/*
 * create builds the task and start runs it on a new thread; run compresses each item with
 * ImageCompressor into cache/compressed and points the item at its new file. The result reaches
 * CompressListener on the main looper, with the same list object in both outcomes.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector.compress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.app.ui.imgselector.model.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Compresses a batch of images on a worker thread into the app's cache folder, then reports on
 * the main thread: success with every item pointing at its compressed file, or the first failure.
 */
public class ImageCompressTask implements Runnable {
    private final Context context;
    private final ImageSelectConfig config;
    private final ArrayList<ImageItem> items;
    private final ImageCompressor.CompressListener listener;
    /**
     * Bound to the main looper, so both callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageCompressTask(Context context, ImageSelectConfig config, ArrayList<ImageItem> items,
            ImageCompressor.CompressListener listener) {
        // Keeps the application context, so the thread holds no activity.
        this.context = context.getApplicationContext();
        this.config = config;
        this.items = items;
        this.listener = listener;
    }

    public static ImageCompressTask create(Context context, ImageSelectConfig config,
            ArrayList<ImageItem> items, ImageCompressor.CompressListener listener) {
        return new ImageCompressTask(context, config, items, listener);
    }

    public void start() {
        new Thread(this, "image-compress").start();
    }

    @Override
    public void run() {
        File dir = new File(context.getCacheDir(), "compressed");
        // If the folder can't be made, opening the target file throws and is reported as a
        // failure.
        dir.mkdirs();
        try {
            for (ImageItem item : items) {
                // System.nanoTime gives each output file its own name.
                File target = new File(dir, "img_" + System.nanoTime() + ".jpg");
                ImageCompressor.compress(item.getSourcePath(), target, config);
                // Items before a failing one already point at compressed copies, and the failure
                // callback gets that partly changed list.
                item.setPath(target.getAbsolutePath());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompressSuccess(items);
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // String.valueOf turns a null message into the text "null".
                    listener.onCompressFailed(items, String.valueOf(e.getMessage()));
                }
            });
        }
    }
}
