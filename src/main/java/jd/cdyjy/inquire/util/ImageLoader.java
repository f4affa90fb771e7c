package jd.cdyjy.inquire.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import com.jd.push.DataFetcher;
import com.jd.push.DiskCacheStrategy;
import com.jd.push.ImageViewTarget;
import com.jd.push.RequestListener;
import com.jd.push.SimpleTarget;
import com.jd.push.Target;
import com.jd.push.Transformation;

import java.io.File;
import java.io.InputStream;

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
        if (NetworkUtils.isWifi(context)) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .centerCrop()
                    .override(mHeaderWidth, mHeaderHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   // 缓存全尺寸
                    .transform(new CropCircleTransformation(context))
                    .into(new ImageViewTarget(imageView) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // Only the Wi-Fi path lets the caller skip resetting to the default
                            // image when loading starts. The non-Wi-Fi path always resets it.
                            if (placeholderStarted) {
                                // The "default" tag is set only when the view has no tag, so an
                                // existing tag is kept.
                                if (imageView.getTag() == null) imageView.setTag("default");
                                imageView.setImageResource(defaultResource);
                            }
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (imageView.getTag() == null) imageView.setTag("default");
                            imageView.setImageResource(defaultResource);
                        }
                    });
        } else {
            // 非WiFi时不从网络下载图片
            Glide.with(imageView.getContext())
                    .using(new StreamModelLoader<String>() {
                        @Override
                        public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                            return new DataFetcher<InputStream>() {
                                @Override
                                public InputStream loadData(Priority priority) throws Exception {
                                    // Null data here means no network stream is ever opened for
                                    // this request.
                                    return null;
                                }

                                @Override
                                public void cleanup() {

                                }

                                @Override
                                public String getId() {
                                    return new GlideUrl(url).getCacheKey();
                                }

                                @Override
                                public void cancel() {

                                }
                            };
                        }
                    })
                    .load(url)
                    .centerCrop()
                    .override(mHeaderWidth, mHeaderHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)   // 缓存全尺寸
                    .transform(new CropCircleTransformation(context))
                    .into(new ImageViewTarget(imageView) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            if (imageView.getTag() == null) imageView.setTag("default");
                            imageView.setImageResource(defaultResource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (imageView.getTag() == null) imageView.setTag("default");
                            imageView.setImageResource(defaultResource);
                        }
                    });
        }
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
    public void displayImage(ImageView targetView, String url, RequestListener listener) {
        //使用Glide加载特定资源路径的网络图片
        RequestBuilder<String> imgTypeRequest = Glide.with(targetView.getContext()).load(url);
        imgTypeRequest.dontAnimate();

        if (listener != null) {
            imgTypeRequest.listener(listener);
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
    public void displayImage(ImageView targetView, File file, RequestListener listener) {
        //使用Glide加载本地图片文件
        RequestBuilder<File> imgTypeRequest = Glide.with(targetView.getContext()).load(file);
        imgTypeRequest.dontAnimate();
        if (listener != null) imgTypeRequest.listener(listener);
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
    public void displayImage(ImageView targetView, String url, RequestListener listener, int targetWidth, int targetHeight) {
        RequestBuilder typeRequest = Glide.with(targetView.getContext()).load(url);
        if (listener != null) {
            typeRequest.listener(listener);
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
    public void displayImage(ImageView targetView, String url, int defaultPic, RequestListener listener) {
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
    public void displayImage(ImageView imageView, String url, Target target) {
        RequestBuilder<String> requestManager = Glide.with(imageView.getContext()).load(url);
        requestManager.diskCacheStrategy(DiskCacheStrategy.ALL);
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
    public void loadUrlDrawable(final Context context, final String url, final SimpleTarget listener) {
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
        Glide.with(targetView.getContext()).load(resId)
                .asBitmap().into(targetView);
    }

    public void displayGifImg(ImageView targetView, int resId, boolean fitCenter, RequestListener<Integer, GifDrawable> listener) {
        try {
            RequestBuilder<Integer> requestBuilder = Glide.with(targetView.getContext()).load(resId).asGif();
            requestBuilder.transform(new Transformation[]{new GifDrawableTransformation(new CenterCrop(targetView.getContext()),
                    Glide.get(targetView.getContext()).getBitmapPool())});
            requestBuilder.listener(listener);
            if (fitCenter) {
                requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(targetView);
            } else {
                requestBuilder.into(targetView);
            }
        } catch (Exception e) {
        }
    }

    public void displayGifImg(ImageView targetView, TbChatMessages messages, boolean fitCenter, RequestListener<String, GifDrawable> listener) {
        Context targetContext = targetView.getContext();
        try {
            String url = messages.url;
            // The width comes from index 0 and the height from index 1 of the returned array.
            int[] imgWidthHeight = CoreCommonUtils.getImageProp(messages.ext);
            RequestBuilder<String> requestBuilder = Glide.with(targetContext).load(url).asGif();
            requestBuilder.error(com.jd.healthy.nankai.doctor.R.drawable.ddtl_image_error);
            requestBuilder.listener(listener);

            requestBuilder.transform(new Transformation[]{new GifDrawableTransformation(new CenterCrop(targetContext),
                    Glide.get(targetContext).getBitmapPool())});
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
