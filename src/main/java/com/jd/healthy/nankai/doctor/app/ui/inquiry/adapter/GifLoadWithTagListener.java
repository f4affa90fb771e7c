/*
 * Gives the same GIF refresh behaviour as GifLoadListener. It also reports each successful load to
 * the adapter, keyed by the model's string form, so the adapter can record which GIF sources have
 * loaded.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifLoadWithTagListener implements RequestListener<GifDrawable> {
    final ChattingMessageAdapter adapter;

    GifLoadWithTagListener(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        if (dataSource != DataSource.MEMORY_CACHE) {
            adapter.notifyDataSetChanged();
        }
        // Runs for every successful load, memory-cache hits included; the key is model.toString(),
        // so a String model is used exactly as it was requested.
        adapter.markGifLoaded(model.toString());
        return false;
    }
}
