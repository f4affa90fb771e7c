/*
 * Glide bitmap transformation that copies the source onto a pooled ARGB_8888 bitmap of the same
 * size and, for a positive width, strokes a rectangle of that width and colour along the edges.
 * equals, hashCode and the disk cache key all use width and colour, so Glide treats two overlays
 * with equal values as the same transformation.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws a frame of the given width and colour over the image's edges.
 */
class ImageOverlay extends BitmapTransformation {

    private static final String ID = "app.image.ImageOverlay";

    private final int width;
    private final int color;

    ImageOverlay(int width, int color) {
        this.width = width;
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        if (width > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            // The stroke is centred on its path, so insetting by half the width keeps it inside
            // the bitmap; e.g. width 4 draws the path at 2, and the stroke covers pixels 0 to 4 at
            // each edge.
            float half = width / 2f;
            canvas.drawRect(half, half, result.getWidth() - half, result.getHeight() - half, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageOverlay && ((ImageOverlay) o).width == width && ((ImageOverlay) o).color == color;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + width * 17 + color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + width + "_" + color).getBytes(Charset.forName("UTF-8")));
    }
}
