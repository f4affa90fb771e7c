/*
 * Mutable holder of one image load's settings, filled through chained setters that each return the
 * same request and read back through matching getters. Setters store values as given, with no
 * checks or copies. Unset fields keep Java defaults, except the placeholder and error resource
 * ids, which start at Integer.MIN_VALUE, and blurSampling, which starts at 1.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.util.List;

/**
 * One image load: its source (url, other source, resource id), target view or callbacks, and the
 * options GlideImageLoader turns into Glide calls. Integer.MIN_VALUE marks an unset resource id.
 */
public class ImageRequest {

    /**
     * ImageManager.load sets this just before handing the request on, overwriting any view set
     * earlier.
     */
    private ImageView imageView;
    private String url;
    private Object source;
    private Integer resourceId;
    private Object defaultSource;
    private BitmapCallback bitmapCallback;
    /**
     * When non-null, ImageManager.load downloads the file for this callback instead of passing the
     * request to the loader.
     */
    private FileCallback callback;
    private boolean asBitmap;
    private int crossFadeDuration;
    private int targetWidth;
    private int targetHeight;
    private boolean skipMemoryCache;
    private int diskCacheMode;
    private Drawable placeholderDrawable;
    /**
     * Starts at the Integer.MIN_VALUE unset marker; setPlaceholder(int) replaces it, while
     * setPlaceholder(Drawable) sets only the drawable and leaves it alone.
     */
    private int placeholderResId = Integer.MIN_VALUE;
    private Drawable errorDrawable;
    /**
     * Same marker as the placeholder id; setError(int) replaces it, setError(Drawable) does not
     * touch it.
     */
    private int errorResId = Integer.MIN_VALUE;
    private int overlayColor;
    private float overlayWidth;
    private ImageView.ScaleType scaleType;
    private boolean circle;
    private int blurRadius;
    /**
     * Starts at 1 rather than 0; setBlur always replaces radius and sampling together.
     */
    private int blurSampling = 1;
    /**
     * The caller's array itself is stored, so later writes to that array show through
     * getCornerRadii.
     */
    private float[] cornerRadii;
    private float cornerRadius;
    /**
     * The caller's list is stored by reference, so later changes to it reach this request.
     */
    private List<Transformation<Bitmap>> transformations;
    private Bitmap.Config bitmapConfig;

    public ImageRequest setImageView(ImageView imageView) { this.imageView = imageView; return this; }
    public ImageRequest setUrl(String url) { this.url = url; return this; }
    public ImageRequest setSource(Object source) { this.source = source; return this; }
    public ImageRequest setResourceId(Integer resourceId) { this.resourceId = resourceId; return this; }
    public ImageRequest setDefaultSource(Object defaultSource) { this.defaultSource = defaultSource; return this; }
    public ImageRequest setBitmapCallback(BitmapCallback callback) { this.bitmapCallback = callback; return this; }
    public ImageRequest setCallback(FileCallback callback) { this.callback = callback; return this; }
    public ImageRequest setAsBitmap(boolean asBitmap) { this.asBitmap = asBitmap; return this; }
    public ImageRequest setCrossFadeDuration(int ms) { this.crossFadeDuration = ms; return this; }
    /**
     * Width and height are set in one call; both stay 0 if it is never made.
     */
    public ImageRequest setTargetSize(int width, int height) { this.targetWidth = width; this.targetHeight = height; return this; }
    public ImageRequest setSkipMemoryCache(boolean skip) { this.skipMemoryCache = skip; return this; }
    public ImageRequest setDiskCacheMode(int mode) { this.diskCacheMode = mode; return this; }
    public ImageRequest setPlaceholder(Drawable drawable) { this.placeholderDrawable = drawable; return this; }
    public ImageRequest setPlaceholder(int resId) { this.placeholderResId = resId; return this; }
    public ImageRequest setError(Drawable drawable) { this.errorDrawable = drawable; return this; }
    public ImageRequest setError(int resId) { this.errorResId = resId; return this; }
    /**
     * A float width is kept here, while ImageOverlay takes an int width.
     */
    public ImageRequest setOverlay(float width, int color) { this.overlayWidth = width; this.overlayColor = color; return this; }
    public ImageRequest setScaleType(ImageView.ScaleType scaleType) { this.scaleType = scaleType; return this; }
    public ImageRequest setCircle(boolean circle) { this.circle = circle; return this; }
    /**
     * Sampling must be passed with every radius, since there is no radius-only setter.
     */
    public ImageRequest setBlur(int radius, int sampling) { this.blurRadius = radius; this.blurSampling = sampling; return this; }
    public ImageRequest setCornerRadii(float[] radii) { this.cornerRadii = radii; return this; }
    public ImageRequest setCornerRadius(float radius) { this.cornerRadius = radius; return this; }
    public ImageRequest setTransformations(List<Transformation<Bitmap>> transformations) { this.transformations = transformations; return this; }
    public ImageRequest setBitmapConfig(Bitmap.Config config) { this.bitmapConfig = config; return this; }

    public ImageView getImageView() { return imageView; }
    public String getUrl() { return url; }
    public Object getSource() { return source; }
    public Integer getResourceId() { return resourceId; }
    public Object getDefaultSource() { return defaultSource; }
    public BitmapCallback getBitmapCallback() { return bitmapCallback; }
    public FileCallback getCallback() { return callback; }
    public boolean isAsBitmap() { return asBitmap; }
    public int getCrossFadeDuration() { return crossFadeDuration; }
    public int getTargetWidth() { return targetWidth; }
    public int getTargetHeight() { return targetHeight; }
    public boolean isSkipMemoryCache() { return skipMemoryCache; }
    public int getDiskCacheMode() { return diskCacheMode; }
    public Drawable getPlaceholderDrawable() { return placeholderDrawable; }
    public int getPlaceholderResId() { return placeholderResId; }
    public Drawable getErrorDrawable() { return errorDrawable; }
    public int getErrorResId() { return errorResId; }
    public int getOverlayColor() { return overlayColor; }
    public float getOverlayWidth() { return overlayWidth; }
    public ImageView.ScaleType getScaleType() { return scaleType; }
    public boolean isCircle() { return circle; }
    public int getBlurRadius() { return blurRadius; }
    public int getBlurSampling() { return blurSampling; }
    public float[] getCornerRadii() { return cornerRadii; }
    public float getCornerRadius() { return cornerRadius; }
    public List<Transformation<Bitmap>> getTransformations() { return transformations; }
    public Bitmap.Config getBitmapConfig() { return bitmapConfig; }
}
