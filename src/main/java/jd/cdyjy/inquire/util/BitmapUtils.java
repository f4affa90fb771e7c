/*
 * Loads, crops and caches chat images. Bitmaps are kept in an LRU cache keyed by file path and
 * sized to one sixteenth of the heap, and screen metrics read once at class load set the decode
 * sizes. formatBitmap crops images of 3:1 or more found through getRawBitmap and writes display
 * sizes onto the message entity. saveThumbalnailToLocal encodes a reduced JPEG into the thumbnail
 * folder and caches it. formatTargetSize switches the sample ratio with memory pressure before
 * loads in get and getOriginalBitmap.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * 图片工具类
 */
public class BitmapUtils {
    private static int mSampleRatio = 2; // 采样比例，缺省2, 如果是内存紧张机型改用5

    // 缓存策略: 占用1/16的堆内存
    private static LruBitmapCache mCache = new LruBitmapCache(MemoryUtil.getHeapSize(App.getAppContext()) / 16);

    public static int mScreenWidth;
    public static int mScreenHeight;
    public static float mDensity;

    /**
     * Screen size divided by mSampleRatio; a 1080×1920 screen gives 540×960 at ratio 2 and 216×384
     * at ratio 5.
     */
    public static int mTargetWidth;
    public static int mTargetHeight;

    static {
        // 缩放尺寸
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) (App.getAppContext().getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity = dm.density;

        mTargetWidth = mScreenWidth / mSampleRatio;
        mTargetHeight = mScreenHeight / mSampleRatio;
    }

    public static void clear() {
        mCache.evictAll();
    }

    private static boolean containsKey(String filepath) {
        return mCache.containsKey(filepath);
    }

    /**
     * 裁剪过长的图片并设置显示尺寸
     */
    public static Bitmap formatBitmap(Bitmap bitmap, TbChatMessages entity) {
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        // Long images are cropped from the cached or decoded local file first, then the thumbnail,
        // and last the passed bitmap.
        if (BitmapUtils.isNeedReSize(bitmapW, bitmapH)) {
            Bitmap cacheBmp = getRawBitmap(entity.localPath, BitmapUtils.mScreenWidth,
                    BitmapUtils.mScreenHeight);
            if (cacheBmp == null) {
                cacheBmp = getRawBitmap(entity.thumbnailPath, BitmapUtils.mScreenWidth,
                        BitmapUtils.mScreenHeight);
            }
            if (cacheBmp == null) {
                cacheBmp = bitmap;
            }
            // 根据不同的比例从大图裁剪出
            if (bitmapW > bitmapH) {
                // 长型图裁剪部分宽度
                int extraW = bitmapW / 3;
                // Crop offsets and sizes come from the passed bitmap's dimensions but are applied
                // to cacheBmp, so cacheBmp must be at least as large or createBitmap throws
                // IllegalArgumentException.
                int oriX = bitmapW / 4;
                int extraH = bitmapH;
                // The ratio uses integer division: 1200×300 gives 4, so the crop is 342×200 from x
                // = 300, while 2000×300 gives 6 and keeps a 666×300 crop from x = 500.
                if (bitmapW / bitmapH <= 5) {
                    extraW = (int) (bitmapW / 3.5);
                    extraH = (int) (bitmapH / 1.5);
                }
                bitmap = Bitmap.createBitmap(cacheBmp, oriX, 0, extraW, extraH, null, false);
                // cacheBmp was also put into the cache by getRawBitmap and may be shared, so it is
                // left to the cache rather than recycled here.
                entity.showWidth = BitmapUtils.mScreenWidth / 2;
                entity.showHeight = BitmapUtils.mScreenHeight / 7;
            } else {
                // 长型图裁剪部分高度
                int extraH = (int) (bitmapH / 1.5);
                int oriY = bitmapH / 3;
                // For 300×1200 the ratio is 4 and the crop is 300×800 from y = 400; 300×2000 gives
                // 6 and a 300×400 crop from y = 800.
                if (bitmapH / bitmapW > 5) {
                    extraH = bitmapH / 5;
                    oriY = (int) (bitmapH / 2.5);
                }
                int extraW = bitmapW;
                bitmap = Bitmap.createBitmap(cacheBmp, 0, oriY, extraW, extraH, null, false);
                entity.showHeight = BitmapUtils.mScreenHeight / 3;
                entity.showWidth = BitmapUtils.mScreenWidth / 3;
            }
            return bitmap;
        } else {
            // The display size is the thumbnail size when the bitmap exceeds it in both
            // dimensions, otherwise the larger value in each dimension; a 100×300 bitmap with a
            // 200×200 thumbnail shows 200 wide and 300 high.
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            int thumbnailH = entity.thumbnailHeight;
            int thumbnailW = entity.thumbnailWidth;
            entity.showHeight = thumbnailH;
            entity.showWidth = thumbnailW;
            if (h > thumbnailH && w > thumbnailW) {
                entity.showHeight = thumbnailH;
                entity.showWidth = thumbnailW;
            } else {// 取原图与缩略图尺寸中的较大者
                entity.showHeight = bitmap.getHeight() < thumbnailH ? thumbnailH : bitmap.getHeight();
                entity.showWidth = bitmap.getWidth() < thumbnailW ? thumbnailW : bitmap.getWidth();
            }
        }
        return bitmap;
    }

    private static String formatCompressedJPGFileName(String filePath) {
        // The same path always maps to the same name, which lets saveThumbalnailToLocal find an
        // earlier result; a negative hash keeps its minus sign.
        return String.valueOf(filePath.hashCode()) + "_cp.jpg";
    }

    /**
     * 生成缩略图保存路径
     */
    public static String formatSendJPGFullPath(String filePath) {
        String fileName = formatCompressedJPGFileName(filePath);
        StringBuffer sb = new StringBuffer();
        sb.append(FileUtils.getDirThumbnail()).append(fileName);
        return sb.toString();
    }

    /**
     * 根据内存情况调整目标尺寸
     */
    private static void formatTargetSize() {
        // Target sizes are recomputed only when the ratio actually changes.
        if (MemoryUtil.isLowMemory(App.getAppContext())) {
            // 内存紧张机型降低精度
            if (mSampleRatio != 5) {
                mSampleRatio = 5;
                mTargetWidth = mScreenWidth / mSampleRatio;
                mTargetHeight = mScreenHeight / mSampleRatio;
            }
        } else {
            if (mSampleRatio != 2) {
                mSampleRatio = 2;
                mTargetWidth = mScreenWidth / mSampleRatio;
                mTargetHeight = mScreenHeight / mSampleRatio;
            }
        }
    }

    /**
     * 高效加载大尺寸位图 1.先从缓存中获取,如未命中,从文件中获取,否则返回null,需重新下载.
     */
    public static Bitmap get(String filePath) {
        Bitmap bitmap = mCache.get(filePath);
        // A recycled cached bitmap counts as a miss; the fresh decode is at screen size, and every
        // non-null result is put back into the cache.
        if (bitmap == null || bitmap.isRecycled()) {
            formatTargetSize();
            bitmap = ImageUtils.loadBitmapFromPath(filePath, mScreenWidth, mScreenHeight);
        }
        if (bitmap != null) {
            put(filePath, bitmap); // 放入内存缓存
        }
        return bitmap;
    }

    /**
     * 从文件中获取原始图片
     */
    public static Bitmap getOriginalBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // Bypasses the cache both ways: the decoded bitmap is neither looked up nor stored.
        formatTargetSize();
        return ImageUtils.loadBitmapFromPath(filePath, mScreenWidth, mScreenHeight);
    }

    /**
     * 高效加载大尺寸位图 1.先从缓存中获取,如未命中,从文件中获取指定尺寸图片,否则返回null,需重新下载.
     */
    public static Bitmap getRawBitmap(String filePath, int targetWidth, int targetHeight) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // The cache key is the path alone, so a hit returns whatever size was cached earlier,
        // regardless of targetWidth and targetHeight.
        Bitmap bitmap = mCache.get(filePath);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = ImageUtils.loadBitmapFromPath(filePath, targetWidth, targetHeight);
        }
        if (bitmap != null) {
            put(filePath, bitmap); // 放入内存缓存
        }
        return bitmap;
    }

    /**
     * 检测是否需要缩放
     *
     * @param w 图片宽度
     * @param h 图片高度
     * @return true 缩放 false 不缩放
     */
    public static boolean isNeedReSize(int w, int h) {
        // Integer division means a full 3:1 ratio is needed: 900×300 returns true and 899×300
        // returns false; a zero shorter side throws ArithmeticException.
        if (w > h) {// 比较宽度
            if (w / h >= 3) {
                return true;
            } else {
                return false;
            }
        } else if (w < h) {// 比较高度
            if (h / w >= 3) {
                return true;
            } else {
                return false;
            }
        } else {// 正方形
            return false;
        }
    }

    /**
     * 放入图片缓存
     */
    private static void put(String filePath, Bitmap bitmap) {
        mCache.put(filePath, bitmap);
    }

    /**
     * 从图片缓存中移除
     */
    public static void remove(String filePath) {
        mCache.remove(filePath);
    }

    public static String saveThumbalnailToLocal(String filePath) {
        String dstPath = null;
        // A path already in the thumbnail folder is its own destination, so the existence check
        // below returns it unchanged.
        if (FileUtils.isDirThumbnail(filePath)) {
            dstPath = filePath;
        } else {

            dstPath = BitmapUtils.formatSendJPGFullPath(filePath);
        }
        File compressedFile = new File(dstPath);
        // An existing file is reused without decoding again; null is returned when decoding or
        // saving the JPEG fails.
        if (compressedFile.exists()) {
            return dstPath;
        }
        Bitmap bitmap = ImageUtils.loadBitmapFromPath(filePath, ImageUtils.SEND_IMAGE_WIDTH,
                ImageUtils.SEND_IMAGE_HEIGHT);
        if (bitmap != null) {
            boolean result = ImageUtils.saveJPEGBitmap(compressedFile, bitmap);
            if (!result) {
                return null;
            }
            // 保存成功后,添加到缓存中
            put(dstPath, bitmap);
        } else {
            return null;
        }
        return dstPath;
    }
}
