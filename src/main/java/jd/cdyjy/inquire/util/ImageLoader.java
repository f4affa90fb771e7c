package jd.cdyjy.inquire.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Lazily created singleton that wraps Glide requests. Head images are loaded at a fixed square
 * size.
 */
public class ImageLoader {
    private static ImageLoader sInstance;

    private int mHeaderWidth = DensityUtil.dip2px(App.getAppContext(), 50.0F);
    private int mHeaderHeight = mHeaderWidth;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (null == sInstance) {
            synchronized (ImageLoader.class) {
                if (null == sInstance) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Load head
     *
     * @param context          the Context
     * @param targetView       the Head ImageView
     * @param url              url
     * @param defaultDrawId    drawable resouceid
     */
    public void displayHeadImage(final Context context, final ImageView targetView, String url,
                                 final int defaultDrawId) {
        displayHeadImage(context, targetView, url, defaultDrawId, true);
    }

    public void displayHeadImage(final Context context, final ImageView imageView, String url, final int defaultResource, final boolean placeholderStarted) {
        // A null or empty URL shows the default image and starts no request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResource);
            return;
        }
        // Off Wi-Fi nothing is fetched from the network: only a cached copy is shown.
        boolean wifi = NetworkUtils.isWifi(context);
        Glide.with(imageView.getContext())
                .load(url)
                .onlyRetrieveFromCache(!wifi)
                .override(mHeaderWidth, mHeaderHeight)
                .diskCacheStrategy(DiskCacheStrategy.ALL)   // 缓存全尺寸
                .transform(new CenterCrop(), new CropCircleTransformation())
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Only the Wi-Fi path lets the caller skip resetting to the default
                        // image when loading starts. The non-Wi-Fi path always resets it.
                        if (placeholderStarted || !wifi) {
                            // The "default" tag is set only when the view has no tag, so an
                            // existing tag is kept.
                            if (imageView.getTag() == null) imageView.setTag("default");
                            imageView.setImageResource(defaultResource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (imageView.getTag() == null) imageView.setTag("default");
                        imageView.setImageResource(defaultResource);
                    }
                });
    }

    /**
     * Load img with the specified url
     *
     * @param targetView    the ImageView to display the img
     * @param url           url
     */
    public void displayImage(ImageView targetView, String url, int defaultPic) {
        //使用Glide加载特定资源路径的网络图片
        Glide.with(targetView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultPic).into(targetView);
    }

    /**
     * Load img with the specified url
     *
     * @param targetView    the ImageView to display the img
     * @param url           url
     */
    public void displayImage(ImageView targetView, String url) {
        //使用Glide加载特定资源路径的网络图片
        Glide.with(targetView.getContext()).load(url)
                .dontAnimate().into(targetView);
    }

    /**
     * Load img with the specified url
     *
     * @param targetView    the ImageView to display the img
     * @param url           url
     * @param listener      listener
     */
    public void displayImage(ImageView targetView, String url, RequestListener<Drawable> listener) {
        //使用Glide加载特定资源路径的网络图片
        RequestBuilder<Drawable> imgTypeRequest = Glide.with(targetView.getContext()).load(url).dontAnimate();

        if (listener != null) {
            imgTypeRequest = imgTypeRequest.listener(listener);
        }
        imgTypeRequest.into(targetView);
    }

    /**
     * Load img from the specified file
     *
     * @param targetView    the ImageView to display the img
     * @param file          File
     */
    public void displayImage(ImageView targetView, File file) {
        //使用Glide加载本地图片文件
        Glide.with(targetView.getContext()).load(file)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(targetView);
    }

    /**
     * Load img from the specified file
     *
     * @param targetView    the ImageView to display the img
     * @param file          File
     * @param listener      listener
     */
    public void displayImage(ImageView targetView, File file, RequestListener<Drawable> listener) {
        //使用Glide加载本地图片文件
        RequestBuilder<Drawable> imgTypeRequest = Glide.with(targetView.getContext()).load(file).dontAnimate();
        if (listener != null) imgTypeRequest = imgTypeRequest.listener(listener);
        imgTypeRequest.into(targetView);
    }

    /**
     * Load img with the specified url
     *
     * @param targetView    the ImageView to display the img
     * @param url           url
     * @param listener      listener
     * @param targetWidth   the target width to display
     * @param targetHeight  the target height to display
     */
    public void displayImage(ImageView targetView, String url, RequestListener<Drawable> listener, int targetWidth, int targetHeight) {
        RequestBuilder<Drawable> typeRequest = Glide.with(targetView.getContext()).load(url);
        if (listener != null) {
            typeRequest = typeRequest.listener(listener);
        }
        typeRequest.override(targetWidth, targetHeight).into(targetView);
    }

    /**
     * Load img with the specified url
     *
     * @param targetView    the ImageView to display the img
     * @param url           url
     * @param defaultPic    the default pic
     */
    public void displayImage(ImageView targetView, String url, int defaultPic, RequestListener<Drawable> listener) {
        Glide.with(targetView
                .getContext())
                .load(url)
                .listener(listener)
                .placeholder(defaultPic)
                .into(targetView);
    }

    /**
     * imageView only supplies the Context. The image goes to target, and nothing is shown when
     * target is null.
     */
    public void displayImage(ImageView imageView, String url, Target<Drawable> target) {
        RequestBuilder<Drawable> requestManager = Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
        if (target != null) {
            requestManager.into(target);
        }
    }

    /**
     * Load url as drawable with the specified url
     *
     * @param context  the Context
     * @param url      url
     * @param listener listener
     */
    public void loadUrlDrawable(final Context context, final String url, final SimpleTarget<Drawable> listener) {
        Glide.with(context)
                .load(url)
                .into(listener);
    }

    /**
     *
     * @param context   Context
     */
    public void cleanup(final Context context) {
        Glide.get(context).clearMemory();
    }

    public void displayGifAsBitmap(ImageView targetView, int resId) {
        Glide.with(targetView.getContext()).asBitmap().load(resId).into(targetView);
    }

    public void displayGifImg(ImageView targetView, int resId, boolean fitCenter, RequestListener<GifDrawable> listener) {
        try {
            // A bitmap transformation applies to each frame of the animation.
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(targetView.getContext()).asGif().load(resId)
                    .transform(new CenterCrop()).listener(listener);
            if (fitCenter) {
                requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(targetView);
            } else {
                requestBuilder.into(targetView);
            }
        } catch (Exception e) {
        }
    }

    public void displayGifImg(ImageView targetView, TbChatMessages messages, boolean fitCenter, RequestListener<GifDrawable> listener) {
        Context targetContext = targetView.getContext();
        try {
            String url = messages.url;
            // The width comes from index 0 and the height from index 1 of the returned array.
            int[] imgWidthHeight = CoreCommonUtils.getImageProp(messages.ext);
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(targetContext).asGif().load(url)
                    .error(com.jd.healthy.nankai.doctor.R.drawable.ddtl_image_error)
                    .listener(listener)
                    .transform(new CenterCrop());
            if (fitCenter) {
                int width = imgWidthHeight[0];
                int height = imgWidthHeight[1];
                requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(targetView);
                // A zero width or height leaves no ratio to scale from, so this falls back to the
                // same size as the last branch.
                if (width == 0 || height == 0) {
                    requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(targetView);
                } else if ((BitmapUtils.mScreenWidth / 30 > width)) {
                    requestBuilder.override((int) (width * 4.0f), (int) (height * 4.0f)).into(targetView);
                } else if ((BitmapUtils.mScreenWidth / 20 > width)) {
                    requestBuilder.override((int) (width * 3.2f), (int) (height * 3.2f)).into(targetView);
                } else if ((BitmapUtils.mScreenWidth / 10 > width)) {
                    requestBuilder.override((int) (width * 2.5f), (int) (height * 2.5f)).into(targetView);
                } else if ((BitmapUtils.mScreenWidth / 8 > width)) {
                    requestBuilder.override((int) (width * 1.8f), (int) (height * 1.8f)).into(targetView);
                } else {
                    requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(targetView);
                }
            } else {
                requestBuilder.into(targetView);
            }
        } catch (Exception e) {
        }
    }

    public void displayPhoto(ImageView targetView, String url) {
        // A null view is ignored and no request is made.
        if (targetView != null) {
            Glide.with(targetView.getContext()).load(url).into(targetView);
        }
    }
}
