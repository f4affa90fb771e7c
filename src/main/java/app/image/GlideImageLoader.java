/*
 * Implements ImageLifecycle on top of Glide. The cache and request-control methods hand straight
 * off to Glide, and display turns one ImageRequest into one Glide load. display picks a
 * RequestManager from the view or the application context and chooses a Bitmap or default request
 * type. It loads the first source that is set, adds an optional cross-fade, then applies options
 * built by a chain of helpers: cache settings, placeholders, dontAnimate, size override,
 * transformations and decode format. A listener is attached only when a bitmap callback exists,
 * and the load goes into the view or into an EmptyTarget.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于Glide定义的图片加载器
 */

public class GlideImageLoader implements ImageLifecycle {

    /**
     * The cache methods below go to the Glide singleton for the context, while pause and resume go
     * to the RequestManager tied to that context.
     */
    @Override
    public void trimMemory(@NonNull Context context, final int level) {
        Glide.get(context).trimMemory(level);
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void pauseRequests(@NonNull Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(@NonNull Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void clearDiskCache(@NonNull Context context) {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void onLowMemory(@NonNull Context context) {
        Glide.get(context).onLowMemory();
    }

    @Override
    public void display(@NonNull ImageRequest request) {
        // With neither a view nor a callback there is nothing to receive the result, so no load is
        // started.
        if (request.getImageView() == null && request.getBitmapCallback() == null) {
            return;
        }
        RequestManager requestManager;
        // Glide.with(view) ties the load to the view's host lifecycle; without a view it uses
        // ImageManager.appContext, which must already be set, and the load then follows the
        // application lifecycle.
        if (request.getImageView() != null) {
            requestManager = Glide.with(request.getImageView());
        } else {
            requestManager = Glide.with(ImageManager.appContext);
        }
        RequestBuilder<Bitmap> bitmapTypeRequest = null;
        boolean isBitmap = false;
        // A bitmap callback forces Bitmap decoding even when asBitmap is false, because
        // ImageLoadListener reports only Bitmap resources as success.
        if (request.isAsBitmap() || request.getBitmapCallback() != null) {
            bitmapTypeRequest = requestManager.asBitmap();
            isBitmap = true;
        }
        RequestBuilder builder;
        // Only the first source that is set is loaded: a non-empty URL, then the source object,
        // then a resource id that is neither null nor Integer.MIN_VALUE, else the default source.
        // For example, URL "" with resource id 5 loads id 5.
        if (!TextUtils.isEmpty(request.getUrl())) {
            if (bitmapTypeRequest == null) {
                builder = requestManager.load(request.getUrl());
            } else {
                builder = bitmapTypeRequest.load(request.getUrl());
            }
        } else if (request.getSource() != null) {
            if (bitmapTypeRequest == null) {
                builder = requestManager.load(request.getSource());
            } else {
                builder = bitmapTypeRequest.load(request.getSource());
            }
        } else if (request.getResourceId() != null && request.getResourceId() != Integer.MIN_VALUE) {
            if (bitmapTypeRequest == null) {
                builder = requestManager.load(request.getResourceId());
            } else {
                builder = bitmapTypeRequest.load(request.getResourceId());
            }
        } else {
            if (bitmapTypeRequest == null) {
                builder = requestManager.load(request.getDefaultSource());
            } else {
                builder = bitmapTypeRequest.load(request.getDefaultSource());
            }
        }
        // The transition is added only for a positive duration, and its options type must match
        // the builder's resource type, hence BitmapTransitionOptions for bitmap requests.
        if (request.getCrossFadeDuration() > 0) {
            DrawableCrossFadeFactory paintData = (new DrawableCrossFadeFactory.Builder(request.getCrossFadeDuration())).setCrossFadeEnabled(true).build();
            if (isBitmap) {
                builder = builder.transition(BitmapTransitionOptions.withCrossFade(paintData));
            } else {
                builder = builder.transition(DrawableTransitionOptions.withCrossFade(paintData));
            }
        }
        // Options are built inside out: cache settings, then placeholders, dontAnimate, size
        // override and finally transformations and format, each step returning the options the
        // next one extends.
        builder = builder.apply(buildTransformations(request, applyOverrideSize(request, applyPlaceholders(request, createRequestOptions(request)).dontAnimate())));
        // The listener returns false from both callbacks, so Glide still delivers the result or
        // error to the target below.
        if (request.getBitmapCallback() != null) {
            builder = builder.addListener(new ImageLoadListener(this, request));
        }
        if (request.getImageView() != null) {
            builder.into(request.getImageView());
        } else {
            // A target is still needed to start a Glide load, so a callback-only request goes into
            // an EmptyTarget that discards the resource.
            builder.into(new EmptyTarget(this));
        }
    }

    /**
     * Both sizes positive gives an exact override, e.g. 200x100. Either size negative, or no view,
     * gives Integer.MIN_VALUE, Glide's original-size marker. Otherwise, e.g. width 0 and height
     * 300 with a view, there is no override and Glide measures the view.
     */
    private RequestOptions applyOverrideSize(@NonNull ImageRequest request, RequestOptions options) {
        if (request.getTargetWidth() > 0 && request.getTargetHeight() > 0) {
            options = options.override(request.getTargetWidth(), request.getTargetHeight());
        } else if (request.getTargetWidth() < 0 || request.getTargetHeight() < 0 || request.getImageView() == null) {
            options = options.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        return options;
    }

    @NonNull
    private RequestOptions createRequestOptions(@NonNull ImageRequest request) {
        // Disk modes 1 to 4 map to NONE, ALL, DATA and RESOURCE; 0 or any other value keeps
        // Glide's default strategy.
        RequestOptions options = RequestOptions.skipMemoryCacheOf(request.isSkipMemoryCache());
        if (request.getDiskCacheMode() != 0) {
            switch (request.getDiskCacheMode()) {
                case 1:
                    options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case 2:
                    options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    break;
                case 3:
                    options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
                    break;
                case 4:
                    options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    break;
            }
        }
        return options;
    }

    private RequestOptions applyPlaceholders(@NonNull ImageRequest request, RequestOptions options) {
        // Integer.MIN_VALUE marks an unset resource id. A set resource id is applied after the
        // drawable, so it wins for both placeholder and error.
        if (request.getPlaceholderDrawable() != null) {
            options = options.placeholder(request.getPlaceholderDrawable());
        }
        if (request.getPlaceholderResId() != Integer.MIN_VALUE) {
            options = options.placeholder(request.getPlaceholderResId());
        }
        if (request.getErrorDrawable() != null) {
            options = options.error(request.getErrorDrawable());
        }
        if (request.getErrorResId() != Integer.MIN_VALUE) {
            options = options.error(request.getErrorResId());
        }
        return options;
    }

    private RequestOptions buildTransformations(@NonNull ImageRequest request, RequestOptions options) {
        List conversationList = new ArrayList<>(2);
        // Transformations run in list order: overlay, scale, circle or blur, corners, then the
        // caller's own. Only non-zero colors add an overlay.
        if (request.getOverlayColor() != 0) {
            // The overlay width is truncated to an int, e.g. 2.7 becomes 2.
            conversationList.add(new ImageOverlay((int) request.getOverlayWidth(), request.getOverlayColor()));
        }
        if (request.getScaleType() != null) {
            // The view gets the same scale type so its own drawing agrees with the transformation
            // chosen here.
            if (request.getImageView() != null) {
                request.getImageView().setScaleType(request.getScaleType());
            }
            switch (request.getScaleType()) {
                case CENTER_CROP:
                    conversationList.add(new CenterCrop());
                    break;
                case CENTER_INSIDE:
                    conversationList.add(new CenterInside());
                    break;
                // FIT_START, FIT_END and FIT_XY are all approximated by FitCenter; CENTER, MATRIX
                // and any other scale type add no transformation.
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    conversationList.add(new FitCenter());
                    break;
            }
        }
        if (request.isCircle()) {
            // With a positive blur radius the circle request adds ImageBlur instead of CircleCrop,
            // so no circle crop is applied in that case.
            if (request.getBlurRadius() > 0) {
                conversationList.add(new ImageBlur(request.getBlurRadius(), request.getBlurSampling()));
            } else {
                conversationList.add(new CircleCrop());
            }
        }
        // A corner-radii array takes precedence over the single radius and must hold at least four
        // values. All four equal, e.g. {8,8,8,8}, gives RoundedCorners(8), or nothing if that
        // value is 0 or less. Any difference, e.g. {8,8,0,0}, gives GranularRoundedCorners in
        // Glide's top-left, top-right, bottom-right, bottom-left order.
        if (request.getCornerRadii() != null) {
            if (request.getCornerRadii()[0] == request.getCornerRadii()[1] && request.getCornerRadii()[0] == request.getCornerRadii()[2] && request.getCornerRadii()[0] == request.getCornerRadii()[3]) {
                if (request.getCornerRadii()[0] > 0) {
                    conversationList.add(new RoundedCorners((int) request.getCornerRadii()[0]));
                }
            } else {
                conversationList.add(new GranularRoundedCorners(request.getCornerRadii()[0], request.getCornerRadii()[1], request.getCornerRadii()[2], request.getCornerRadii()[3]));
            }
        } else if (request.getCornerRadius() > 0) {
            conversationList.add(new RoundedCorners((int) request.getCornerRadius()));
        }
        if (request.getTransformations() != null) {
            conversationList.addAll(request.getTransformations());
        }
        // Glide's MultiTransformation rejects an empty collection, so it is built only when at
        // least one transformation was added.
        if (conversationList.size() > 0) {
            options = options.transform(new MultiTransformation(conversationList));
        }
        // Only RGB_565 selects the 565 format; any other non-null config prefers ARGB_8888, and
        // null keeps Glide's default.
        if (request.getBitmapConfig() != null) {
            if (request.getBitmapConfig() == Bitmap.Config.RGB_565) {
                options = options.format(DecodeFormat.PREFER_RGB_565);
            } else {
                options = options.format(DecodeFormat.PREFER_ARGB_8888);
            }
        }
        return options;
    }

}
