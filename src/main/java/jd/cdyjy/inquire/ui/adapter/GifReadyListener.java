/*
 * Glide request listener for GIF loads. It refreshes the chat list for results that did not come
 * from the memory cache, and it reports each successful load's model string to the adapter.
 */
package jd.cdyjy.inquire.ui.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifReadyListener implements RequestListener<GifDrawable> {
    final ChatMessageAdapter adapter;

    GifReadyListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        //非内存数据则刷新
        if (dataSource != DataSource.MEMORY_CACHE) {
            adapter.notifyDataSetChanged();
        }
        // Runs for every source, memory cache included, so the adapter learns of each load even
        // when no refresh was needed.
        adapter.markGifLoaded(model.toString());
        // False lets Glide put the resource into the target as usual.
        return false;
    }
}
