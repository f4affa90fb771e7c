package jd.cdyjy.inquire.ui.adapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;

/** An animated picture loaded from the network redraws the list, and is marked loaded. */
class GifLoadListener extends SmileyLoadListener {

    GifLoadListener(ChatMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        adapter.markGifLoaded(String.valueOf(model));
        return false;
    }
}
