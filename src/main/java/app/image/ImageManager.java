/*
 * Routes an ImageRequest either to the backend loader for display or, when the request carries a
 * FileCallback, to a Glide download-only load whose File goes to that callback. The application
 * context lives in a static field, filled by init or else lazily from the first view passed to
 * load. That context is the Glide context when load gets no view.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Entry point of image loading: binds a request to its view and hands it to the backend
 * (GlideImageLoader). A request with a FileCallback downloads the file instead and hands it to the
 * callback.
 */
public final class ImageManager {

    /**
     * Static, so every caller shares it; init stores the application context, not the context it
     * was given.
     */
    static Context appContext;

    private static final ImageManager INSTANCE = new ImageManager();

    private ImageLifecycle loader = new GlideImageLoader();

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public ImageLifecycle getLoader() {
        return loader;
    }

    public void load(ImageView imageView, ImageRequest request) {
        // Filled only while still null, so a later view never replaces an already stored context.
        if (appContext == null && imageView != null) {
            init(imageView.getContext());
        }
        // The view is stored on the request before either path, so the loader reads it from the
        // request.
        request.setImageView(imageView);
        FileCallback callback = request.getCallback();
        if (callback == null) {
            loader.display(request);
            return;
        }
        // Without a view, the stored application context serves as the Glide context.
        Context context = imageView != null ? imageView.getContext() : appContext;
        Glide.with(context).downloadOnly().load(request.getUrl()).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                callback.onResult(resource);
                // onComplete follows onResult on success and also runs alone on failure, so it
                // marks the end either way.
                callback.onComplete();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onComplete();
            }

            // Nothing to release here; the only resource is the File already passed to the
            // callback.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
