/*
 * Glide request listener that forwards a load's outcome to the bitmap callback of the request it
 * was built with.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener {
    final GlideImageLoader owner;
    final ImageRequest request;

    ImageLoadListener(GlideImageLoader owner, ImageRequest request) {
        this.owner = owner;
        this.request = request;
    }

    /**
     * Reports failure to the callback. Returning false lets Glide carry on with its normal error
     * handling, such as showing the error placeholder.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        if (request.getBitmapCallback() != null) {
            request.getBitmapCallback().onFailed();
        }
        return false;
    }

    /**
     * Only a Bitmap resource counts as success; any other resource type is reported through
     * onFailed. Returning false still lets the target receive the resource.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (request.getBitmapCallback() != null) {
            if (resource instanceof Bitmap) {
                request.getBitmapCallback().onBitmapReady((Bitmap) resource);
            } else {
                request.getBitmapCallback().onFailed();
            }

        }
        return false;
    }
}
