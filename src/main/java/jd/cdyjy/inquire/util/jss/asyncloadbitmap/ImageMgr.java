/*
 * Process-wide image cache that pairs an in-memory ImageMemCache, keyed by local file path, with
 * image files on disk. getBitmapFromCache checks memory first, then decodes the file at a reduced
 * sample size and caches the result. save writes a bitmap to a path, which ImageLoader does before
 * its put. computeSampleSize and computeInitialSampleSize turn a pixel budget or a minimum side
 * length into a BitmapFactory inSampleSize.
 */
package jd.cdyjy.inquire.util.jss.asyncloadbitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jd.cdyjy.jimcore.core.utils.LogUtils;

public final class ImageMgr {
    /**the Constant TAG,*/
    public static final String TAG = "ImageMgr";
    /**Object,Object*/
    ImageMemCache hash = new ImageMemCache();

    private static ImageMgr instance = null;

    /**
     * Builds the single instance lazily; after clearInstance() the next call creates a new one
     * with an empty cache.
     */
    public static synchronized ImageMgr getInstance() {
        if (instance == null)
            instance = new ImageMgr();
        return instance;
    }

    public void clear() {
        hash.clear();
    }

    /**
     * Empties the memory cache and drops the singleton, so callers still holding the old reference
     * keep an empty, detached manager.
     */
    public void clearInstance() {
        if (hash != null) {
            hash.clear();
        }
        instance = null;
    }

    @SuppressWarnings("unused")
    public boolean peekObject(Object key) {
        return get(key) != null;
    }

    public Object get(Object key) {
        return hash.get(key);
    }

    /**
     * 根据本地文件路径获取图片
     */
    @SuppressWarnings("unused")
    public Bitmap getBitmapFromCache(String path) {
        LogUtils.d(TAG, "get bitmap by path ->" + path);
        // An empty or null path skips both lookups and returns null.
        if (!TextUtils.isEmpty(path)) {
            Object ob = get(path);
            if (ob != null && ob instanceof Bitmap) {
                // 内存中保存有
                LogUtils.d(TAG, "from cache");
                return (Bitmap) ob;
            }
            if (isFileExist(path)) {
                LogUtils.d(TAG, "from file");
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the bounds, so outWidth and outHeight are known before
                // any pixels are allocated; the second pass decodes with the chosen sample size.
                // With the 490000-pixel budget, a 1400x1400 file (1,960,000 pixels) gets size 2
                // and decodes at 700x700.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = computeSampleSize(options, -1, 490000);
                options.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                //保存到hashmap
                put(path, bm);
                return bm;
            }
        }
        // 在内存中没有保存
        LogUtils.d(TAG, "not in sdcard and not in cache");
        return null;
    }

    public boolean isFileExist(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            return file.exists();
        }
        return false;
    }

    public Object put(Object key, Object value) {
        return hash.put(key, value);
    }

    @SuppressWarnings("unused")
    public Object remove(Object key) {
        return hash.remove(key);
    }

    @SuppressWarnings("unused")
    public void save(String path, Bitmap bitmap) throws IOException {
        if (bitmap == null)
            return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            file.createNewFile();
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                if (path.endsWith("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                }
                fout.flush();
            } finally {
                if (fout != null) {
                    fout.close();
                }
            }
        }

    }

    /**
     * lowerBound is the smallest factor that keeps w*h/factor² within maxNumOfPixels, and
     * upperBound is the largest that keeps both sides at least minSideLength. A value of -1
     * disables either limit, with 128 as the upper default. For example, 1000x800 with
     * minSideLength 100 gives upperBound min(10, 8) = 8. When the two ranges do not overlap, the
     * pixel limit wins.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds up to a power of two when the initial size is at most 8, otherwise up to the next
     * multiple of 8: 5 becomes 8, and 10 becomes (10+7)/8*8 = 16. A 4000x3000 image under a
     * 490000-pixel budget gives an initial ceil(sqrt(24.49)) = 5, so the result is 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

}
