/*
 * Glide request listener for GIF loads that redraws the whole chat list when a GIF comes from
 * anywhere but the memory cache.
 */
package jd.cdyjy.inquire.ui.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifLoadStatusListener implements RequestListener<GifDrawable> {
    final ChatMessageAdapter adapter;

    GifLoadStatusListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // Returning false leaves Glide's own failure handling on the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        //非内存数据则刷新
        if (dataSource != DataSource.MEMORY_CACHE) {
            // A memory-cache hit skips the full refresh, while disk or network results trigger
            // one.
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
