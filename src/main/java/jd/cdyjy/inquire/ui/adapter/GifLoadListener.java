package jd.cdyjy.inquire.ui.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** An animated picture loaded from the network redraws the list, and is marked loaded. */
class GifLoadListener implements RequestListener<GifDrawable> {
    final ChatMessageAdapter adapter;

    GifLoadListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        if (dataSource != DataSource.MEMORY_CACHE) adapter.notifyDataSetChanged();
        adapter.markGifLoaded(String.valueOf(model));
        return false;
    }
}
