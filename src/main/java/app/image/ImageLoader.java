/*
 * Singleton entry point for image loads. Most helpers build an ImageRequest with the wanted
 * placeholder, shape or callback and hand it, together with the view, to ImageManager. The
 * remaining methods skip ImageRequest and call Glide directly: a blocking bitmap download, a disk
 * preload, GIF loads with optional size scaling, and clearing memory.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import app.util.DensityUtil;
import app.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;

import java.util.concurrent.ExecutionException;

public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * The instance is created lazily on the first call; the second check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadWithPlaceholder(ImageView imageView, String url, @DrawableRes int placeholderRes) {
        ImageRequest request = new ImageRequest().
                setPlaceholder(placeholderRes).setUrl(url);
        ImageManager.getInstance().load(imageView, request);
    }

    public void loadCircular(ImageView imageView, String url, @DrawableRes int placeholderRes) {
        // The same drawable serves as both placeholder and error image.
        ImageRequest request = new ImageRequest().setCircle(true).setError(placeholderRes).setPlaceholder(placeholderRes).setUrl(url);
        ImageManager.getInstance().load(imageView, request);
    }

    public void loadRounded(Context context, ImageView imageView, String url, @DimenRes int roundingRadiusRes) {
        // The radius is whatever DensityUtil.dp2px returns for the given value, in pixels.
        ImageRequest request = new ImageRequest().setCornerRadius((float) DensityUtil.dp2px(context, roundingRadiusRes)).setUrl(url);
        ImageManager.getInstance().load(imageView, request);
    }

    public void loadResourceRounded(Context context, ImageView imageView, @DrawableRes int res, @DimenRes int roundingRadiusRes) {
        // The drawable id is boxed into an Integer; GlideImageLoader treats Integer.MIN_VALUE as
        // no resource, so that id would fall through to the default source.
        ImageRequest request = new ImageRequest().setCornerRadius((float) DensityUtil.dp2px(context, roundingRadiusRes)).setResourceId(Integer.valueOf(res));
        ImageManager.getInstance().load(imageView, request);
    }

    public void loadRoundedWithPlaceholder(Context context, ImageView imageView, String url, @DrawableRes int placeholderRes,
                                           @DimenRes int roundingRadiusRes) {
        ImageRequest request = new ImageRequest().setCornerRadius((float) DensityUtil.dp2px(context, roundingRadiusRes)).setPlaceholder(placeholderRes).setUrl(url);
        ImageManager.getInstance().load(imageView, request);
    }

    public void load(ImageView imageView, String url) {
        ImageRequest request = new ImageRequest().setUrl(url);
        ImageManager.getInstance().load(imageView, request);
    }

    /**
     * 加载指定图片转换操作的图片
     *
     * @param imageView
     * @param options
     */
    public void loadTransformed(ImageView imageView, String url, FileCallback options) {
        ImageRequest request = new ImageRequest().setCallback(options).setUrl(url);
        ImageManager.getInstance().load(imageView, request);
    }

    /**
     * Blocks the calling thread until Glide has decoded the image at its original size, since
     * Integer.MIN_VALUE is Glide's original-size marker; Glide's future rejects this wait on the
     * main thread. Returns null when the load fails or the wait is interrupted.
     */
    public Bitmap downloadBitmap(Context context, String path) {
        try {
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            return bitmap;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * downloadOnly fetches the data into Glide's disk cache without decoding it, so the listener
     * receives the cached File rather than an image.
     */
    public void preload(Context context, String path, RequestListener listener) {
        Glide.with(context)
                .downloadOnly()
                .load(path)
                .listener(listener)
                .preload();
    }


    public void loadResource(ImageView imageView, @DrawableRes int res, @DrawableRes int placeholder,
                             RequestListener listener) {
        // The resource is decoded as a GIF, so a non-GIF drawable fails the load and reaches the
        // listener's onLoadFailed.
        RequestBuilder<?> bitmapBuilder = Glide.with(imageView.getContext())
                .asGif()
                .load(Integer.valueOf(res));
        bitmapBuilder.placeholder(placeholder)
                .addListener(listener)
                .into(imageView);
    }

    //图片加载组件
    public void loadWithSizeLimit(ImageView imageView,
                                  String url,
                                  boolean setSize,
                                  @DrawableRes int placeholder,
                                  int[] imageSize,
                                  RequestListener listener) {
        RequestBuilder<?> bitmapBuilder = Glide.with(imageView.getContext())
                .asGif()
                .load(url)
                .placeholder(placeholder)
                .transform(new CenterCrop());
        // listener() replaces any listeners set earlier on this builder, unlike addListener.
        bitmapBuilder = bitmapBuilder.listener(listener);
        // imageSize must hold at least two entries when setSize is true. The smaller the image is
        // relative to the screen width (integer division), the larger the scale factor. On a
        // 1080-pixel screen the thresholds are 36, 54, 108 and 135, so a 40x30 image falls in the
        // 3.2 band and becomes 128x96. A width of 200 keeps the original size.
        if (setSize) {
            int imageWidth = imageSize[0];
            int imageHeight = imageSize[1];
            if (imageWidth != 0 && imageHeight != 0) {
                int screenWidth = ScreenUtil.getScreenWidth(imageView.getContext());
                if (screenWidth / 30 > imageWidth) {
                    bitmapBuilder.override((int) (imageWidth * 4.0F), (int) (imageHeight * 4.0F));
                } else if (screenWidth / 20 > imageWidth) {
                    bitmapBuilder.override((int) (imageWidth * 3.2F), (int) (imageHeight * 3.2F));
                } else if (screenWidth / 10 > imageWidth) {
                    bitmapBuilder.override((int) (imageWidth * 2.5F), (int) (imageHeight * 2.5F));
                } else if (screenWidth / 8 > imageWidth) {
                    bitmapBuilder.override((int) (imageWidth * 1.8F), (int) (imageHeight * 1.8F));
                } else {
                    bitmapBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            } else {
                // A zero width or height gives no basis for scaling, so the original size is used.
                bitmapBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
            bitmapBuilder.into(imageView);
        } else {
            bitmapBuilder.into(imageView);
        }
    }

    /**
     * Clears Glide's in-memory caches only; Glide requires this call on the main thread.
     */
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
