package jd.cdyjy.inquire.util;

import android.graphics.Bitmap;

/**
 * A bitmap cache sized in bytes: each entry counts its bitmap's byte count.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> {

    public LruBitmapCache(int maxBytes) {
        super(Math.max(1, maxBytes));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
