/*
 * Glide listener for GIF loads that refreshes the whole chat list when a GIF arrives from a source
 * other than the memory cache.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifLoadListener implements RequestListener<GifDrawable> {
    final ChattingMessageAdapter adapter;

    GifLoadListener(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its default handling, such as setting an error
        // drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // Skipping memory-cache hits avoids a full list refresh each time an already-cached GIF is
        // rebound.
        if (dataSource != DataSource.MEMORY_CACHE) {
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
