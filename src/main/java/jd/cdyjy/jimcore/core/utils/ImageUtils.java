/*
 * Holds image sizing rules, image-url rewriting and bitmap file helpers, which share state through
 * mutable public static fields. Loading the class runs init(), which reads the default display's
 * metrics and rewrites the minimum, thumbnail and send sizes. Later calls to
 * computerDisplayScaleSize or computerDownloadScaleSize see these screen-based values unless a
 * caller reassigns the fields. Those two methods get their result by scaling repeatedly by 0.9 or
 * 1.1 through small and enlarge, then clamping up to the minimum size. splitUrl strips a scheme
 * and host listed in replaceHosts via splitTail, then makeUrl prefixes domainHost to a remaining
 * path that starts with jfs.
 */
package jd.cdyjy.jimcore.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jd.cdyjy.jimcore.App;

/**
 * 图片处理相关的工具类
 */
public class ImageUtils
{
    /** 图片信息，可通过Parcel传递 */
    public static class ImageInfo implements Parcelable
    {
        private String datetime;
        private int    imageType;
        /** 图片的本地存储路径 */
        private String localPath;
        private String msgId;
        private int    sel;
        /** 缩略图的本地存储路径 */
        private String thumbnailPath;
        /** 远程图片的地址 */
        private String url;

        /**
         * Argument order matches the order createFromParcel reads the values, so the two must
         * change together.
         */
        public ImageInfo(String url, String localPath, String msgId,
                String datetime, String thumbnailPath, int sel, int imageType)
        {
            this.sel = sel;
            this.url = url;
            this.localPath = localPath;
            this.msgId = msgId;
            this.datetime = datetime;
            this.thumbnailPath = thumbnailPath;
            this.imageType = imageType;
        }

        public String getDatetime()
        {
            return this.datetime;
        }

        public int getImageType()
        {
            return this.imageType;
        }

        public String getLocalPath()
        {
            return this.localPath;
        }

        public String getMsgId()
        {
            return this.msgId;
        }

        public int getSel()
        {
            return this.sel;
        }

        public String getThumbnailPath()
        {
            return this.thumbnailPath;
        }

        public String getUrl()
        {
            return this.url;
        }

        public void setDatetime(String datetime)
        {
            this.datetime = datetime;
        }

        public void setImageType(int imageType)
        {
            this.imageType = imageType;
        }

        public void setLocalPath(String localPath)
        {
            this.localPath = localPath;
        }

        public void setMsgId(String msgId)
        {
            this.msgId = msgId;
        }

        public void setSel(int sel)
        {
            this.sel = sel;
        }

        public void setThumbnailPath(String thumbnailPath)
        {
            this.thumbnailPath = thumbnailPath;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The write order here (five strings, then sel and imageType) must match the read
            // order in createFromParcel exactly. Parcel stores values by position, so reordering
            // either side would hand each field its neighbour's value.
            dest.writeString(this.url);
            dest.writeString(this.localPath);
            dest.writeString(this.msgId);
            dest.writeString(this.datetime);
            dest.writeString(this.thumbnailPath);
            dest.writeInt(this.sel);
            dest.writeInt(this.imageType);
        }

        @Override
        public int describeContents()
        {
            // Zero means the parceled contents include no file descriptors.
            return 0;
        }

        public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>()
        {
            @Override
            public ImageInfo createFromParcel(Parcel source)
            {
                // Reads in the same order writeToParcel writes.
                String url = source.readString();
                String localPath = source.readString();
                String msgId = source.readString();
                String datetime = source.readString();
                String thumbnailPath = source.readString();
                int sel = source.readInt();
                int imageType = source.readInt();
                return new ImageInfo(url, localPath, msgId,
                        datetime, thumbnailPath, sel, imageType);
            }

            @Override
            public ImageInfo[] newArray(int size)
            {
                return new ImageInfo[size];
            }
        };
    }

    public static final String          TAG             = "ImageUtils";

    /** 最小显示图片的宽度 */
    public static int                   MIN_IMAGE_WIDTH = 100;
    /** 最小显示图片的高度 */
    public static int                   MIN_IMAGE_HEIGHT = 100;

    /** 发送图片的高度 */
    public static int                   SEND_IMAGE_HEIGHT = 960;
    /** 发送图片的宽度 */
    public static int                   SEND_IMAGE_WIDTH = 540;

    /** 缩略图的高度 */
    public static int                   THUMBNAIL_HEIGHT = SEND_IMAGE_HEIGHT;
    /** 缩略图的宽度 */
    public static int                   THUMBNAIL_WIDTH = SEND_IMAGE_WIDTH;

    /** 图片域名地址 */
    public static String                domainHost = null;

    /** 替代域名 */
    public static List<String>          replaceHosts = null;

    /**
     * init() replaces the initial 1 with the display's density when the class loads.
     */
    public static float                 mDensity = 1;

    private static ArrayList<String>    mUrls;

    /** 图片放大的比例 */
    private static final double         ZOOM_IN_SCALE = 1.1;

    /** 图片缩小的比例 */
    private static final double         ZOOM_OUT_SCALE = 0.9;

    public static String                EXTRA_IMAGES = "images";

    /** 返回bitmap所占用内存大小 */
    public static int getBitmapSize(Bitmap bitmap)
    {
        // From KitKat on, the allocation size is reported, which can exceed the pixel data size
        // when a bitmap reuses a larger buffer. Older systems fall back to getByteCount, and
        // before Honeycomb MR1 to row bytes times height; a 100x100 ARGB_8888 bitmap gives 400 x
        // 100 = 40000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            return bitmap.getAllocationByteCount();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
        {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /** 取得图片的宽度和高度 */
    public static int[] getBtimapWidthAndHeight(String path)
    {
        // Returns null for an empty path or a missing file. Otherwise only the header is decoded,
        // so no pixel memory is allocated, and the result is {width, height}.
        if (!TextUtils.isEmpty(path) && new File(path).exists())
        {
            int[] len = new int[2];
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            len[0] = opts.outWidth;
            len[1] = opts.outHeight;
            return len;
        }

        return null;
    }

    /** 保持图片的缩放比例 */
    public static PointF computerDisplayScaleSize(int srcWidth, int srcHeight)
    {
        // The loops below run only when at least one side exceeds the minimum, and a picture whose
        // sides straddle the thumbnail size (one larger, one smaller) keeps its size. Each step
        // truncates to int before scaling. The final clamp can change the aspect ratio of tiny
        // images: 50x50 becomes MIN_IMAGE_WIDTH x MIN_IMAGE_HEIGHT.
        PointF tmp = new PointF();
        tmp.x = srcWidth;
        tmp.y = srcHeight;

        // 判断图片是否需要缩放
        if (tmp.x > MIN_IMAGE_WIDTH || tmp.y > MIN_IMAGE_HEIGHT)
        {
            // 宽、高都大于缩略图的宽、高则缩小，都小于则放大
            if (tmp.x > THUMBNAIL_WIDTH && tmp.y > THUMBNAIL_HEIGHT)
            {
                // 需要变小
                do
                {
                    // Shrinks by 0.9 until one side is no longer above the thumbnail size. With a
                    // 540x960 thumbnail, 600x1000 takes one step to 540x900 and stops because 540
                    // is not above 540.
                    tmp = small((int) tmp.x, (int) tmp.y);
                }
                while ((tmp.x > THUMBNAIL_WIDTH && tmp.y > THUMBNAIL_HEIGHT));
            }
            else if (tmp.x < THUMBNAIL_WIDTH && tmp.y < THUMBNAIL_HEIGHT)
            {
                // 需要变大
                do
                {
                    // Grows by 1.1 until one side reaches the thumbnail size, so it can overshoot.
                    // With a 540x960 thumbnail, 500x900 becomes 550x990 after one step.
                    tmp = enlarge((int) tmp.x, (int) tmp.y);
                }
                while ((tmp.x < THUMBNAIL_WIDTH && tmp.y < THUMBNAIL_HEIGHT));
            }
        }

        // 如果计算后的宽度、高度 小于最小显示尺寸,则缩放为最小显示尺寸
        tmp.x = tmp.x < MIN_IMAGE_WIDTH ? MIN_IMAGE_WIDTH : tmp.x;
        tmp.y = tmp.y < MIN_IMAGE_HEIGHT ? MIN_IMAGE_HEIGHT : tmp.y;

        return tmp;
    }

    /**
     * 缩放下载的图片大小
     * 
     * @param srcWidth
     *            原来的图片宽度，单位:像素(px)
     * @param srcHeight
     *            原来的图片的高度单位:像素(px)
     * @param dWidth
     *            需要缩放成的图片的宽度 单位:像素(px)
     * @param dHeight
     *            需要缩放成的图片的高度 单位:像素(px)
     */
    public static PointF computerDownloadScaleSize(int srcWidth, int srcHeight,
            int dWidth, int dHeight)
    {
        // Unlike the display version, this shrinks while either side exceeds the target and never
        // enlarges; with target 540x960, 600x500 becomes 540x450 after one step. The result is
        // then clamped up to the current minimum sizes, so it can end larger than a target that is
        // below those minimums.
        PointF tmp = new PointF();
        tmp.x = srcWidth;
        tmp.y = srcHeight;

        // 判断图片是否需要缩放
        if (tmp.x > dWidth || tmp.y > dHeight)
        {
            // 宽、高中任意一个大于目标尺寸,则缩小
            do
            {
                tmp = small((int) tmp.x, (int) tmp.y);
            }
            while (tmp.x > dWidth || tmp.y > dHeight);
        }

        // 如果计算后的宽度、高度 小于最小显示尺寸,则缩放为最小显示尺寸
        tmp.x = tmp.x < MIN_IMAGE_WIDTH ? MIN_IMAGE_WIDTH : tmp.x;
        tmp.y = tmp.y < MIN_IMAGE_HEIGHT ? MIN_IMAGE_HEIGHT : tmp.y;

        return tmp;
    }

    /** 得到随机的url下标 */
    private static int getUrlIndex()
    {
        // A fresh Random on each call yields an index from 0 to 6 inclusive.
        Random r = new Random();
        return r.nextInt(7);
    }

    /** 初始化 */
    private static void init()
    {
        /* 计算屏幕显示尺寸的大小 */
        DisplayMetrics dm = new DisplayMetrics();
        // App.getAppContext() must return a context when this class is first touched. init runs
        // from the static block, so an exception here surfaces as an ExceptionInInitializerError
        // and the class fails to load.
        WindowManager wmg = (WindowManager) App
                .getAppContext().getSystemService(
                        Context.WINDOW_SERVICE);
        wmg.getDefaultDisplay().getMetrics(dm);
        // 按纵向处理，宽度大于高度时交换宽、高
        int sWidth = dm.widthPixels;
        int sHeight = dm.heightPixels;
        // After the swap sWidth is the shorter side, so the results are the same in portrait and
        // landscape.
        if (sWidth > sHeight)
        {
            int temp = sWidth;
            sWidth = sHeight;
            sHeight = temp;
        }
        mDensity = dm.density;

        /* 计算最小图片显示尺寸 (整个屏幕的1/8的宽度) */
        MIN_IMAGE_WIDTH = sWidth / 8;

        /* 计算最小图片显示尺寸 (整个屏幕的1/16的高度) */
        MIN_IMAGE_HEIGHT = sHeight / 16;

        /* 按屏幕的宽高比计算缩略图的高度 */
        THUMBNAIL_HEIGHT = (int) (THUMBNAIL_WIDTH * (sHeight / (float) sWidth));

        /* 如果达不到标准图片的尺寸(宽：540 高：960) 以屏幕的高宽为标准 */
        if (sWidth < SEND_IMAGE_WIDTH && sHeight < SEND_IMAGE_HEIGHT)
        {
            // Replaced only when the screen is smaller on both sides. A 480x800 screen gives send
            // size 480x800, minimums 60x50 and thumbnail height (int)(540 x 800/480) = 900, while
            // THUMBNAIL_WIDTH keeps 540. A 1080x1920 screen keeps send size 540x960 and gives
            // minimums 135x120 and thumbnail height 960.
            SEND_IMAGE_WIDTH = sWidth;
            SEND_IMAGE_HEIGHT = sHeight;
        }

        Log.d(TAG, String
                .format("AppConfig#ScreenWidth=%d,ScreenHeight=%d,Density=%f,minWidth=%d,minHeight=%d,thumbnailWidth=%d,thumbnailHeight=%d,sendWidth=%d,sendHeight=%d",
                        sWidth, sHeight, mDensity, MIN_IMAGE_WIDTH,
                        MIN_IMAGE_HEIGHT, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT,
                        SEND_IMAGE_WIDTH, SEND_IMAGE_HEIGHT));
    }

    /** 静态构造函数 */
    static
    {
        // Runs after every static field initializer above, because they precede this block in the
        // source. A static field with an initializer declared below this block would overwrite
        // what init() computed.
        init();
    }

    /** 判断是否为以jfs开头的截取路径 */
    private static boolean isTailUrl(String url)
    {
        // Null or empty gives false, and the jfs prefix check ignores case.
        if (!TextUtils.isEmpty(url))
        {
            url = url.toLowerCase();
            if (url.startsWith("jfs"))
            {
                return true;
            }
        }

        return false;
    }

    /** 同步加载图片路径下的图片,目标宽、高都大于0时按其缩小采样 */
    public static Bitmap loadBitmapFromPath(final String mkPath,
            int dstWidth, int dstHeight)
    {
        // Returns null for an empty path, a missing file, or any failure while reading or
        // decoding.
        if (TextUtils.isEmpty(mkPath))
        {
            return null;
        }

        // 图片不存在,返回空
        File imageFile = new File(mkPath);
        if (!imageFile.exists())
        {
            return null;
        }

        InputStream is = null;
        Bitmap bitmap = null;
        try
        {
            if (dstWidth > 0 && dstHeight > 0)
            {
                // 计算图片时候需要缩放处理
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the header to learn the source size. That stream is
                // consumed, so a fresh one is opened for the real decode below.
                opts.inJustDecodeBounds = true;
                is = new BufferedInputStream(new FileInputStream(mkPath), 8192);
                BitmapFactory.decodeStream(is, null, opts);
                is.close();

                // 横向的图片交换目标宽、高
                int tmp;
                // The targets are treated as portrait, so for a source wider than it is tall they
                // are swapped to match its orientation.
                if (opts.outHeight < opts.outWidth)
                {
                    tmp = dstWidth;
                    dstWidth = dstHeight;
                    dstHeight = tmp;
                }

                // 计算需要缩小的倍数(2的幂)
                int cal;
                // Finds the smallest shift at which both shifted sides fit the targets. A
                // 4000x3000 source with targets 540x960 is landscape, so the targets become
                // 960x540; at cal 2 the width 1000 is still above 960, and at cal 3 (500x375) both
                // fit, giving inSampleSize 8.
                for (cal = 0; true; cal++)
                {
                    if ((opts.outWidth >> cal) <= dstWidth
                            && (opts.outHeight >> cal) <= dstHeight)
                    {
                        break;
                    }
                }

                // BitmapFactory.Options.inSampleSize必须大于1才有效果
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A cal of 0 yields 1, which decodes at full size.
                options.inSampleSize = 1 << cal;
                is = new BufferedInputStream(new FileInputStream(mkPath), 8192);
                bitmap = BitmapFactory.decodeStream(is, null, options);
            }
            else
            {
                is = new BufferedInputStream(new FileInputStream(mkPath), 8192);
                // Unless both targets are positive, the file is decoded at full size.
                bitmap = BitmapFactory.decodeStream(is, null, null);
            }
        }
        catch (FileNotFoundException e)
        {
            bitmap = null;
        }
        catch (IOException e)
        {
            bitmap = null;
        }
        catch (Exception e)
        {
            bitmap = null;
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return bitmap;
    }

    /** 获取图片url */
    public static String makeUrl(String url)
    {
        // Delegates with zero sizes.
        return makeUrl(0, 0, url);
    }

    /** 重置图片域名 */
    public static void resetPicHost()
    {
        // The replacement list is cleared and dropped only when it is non-empty, so an empty list
        // stays in place. Until replaceHosts is set again, splitTail strips no host.
        domainHost = null;
        if (replaceHosts != null && !replaceHosts.isEmpty())
        {
            replaceHosts.clear();
            replaceHosts = null;
        }
    }

    /** 将输入流写入文件，成功返回true */
    public static boolean saveGifFile(String filePath, InputStream input)
    {
        // Copies every byte of input to filePath in 1444-byte chunks, whatever the format, and
        // overwrites any existing file. input is closed on every path, so the caller must not
        // reuse it. On failure it returns false, and a partly written file may remain.
        boolean res = false;
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(filePath);
            byte[] getData = new byte[1444];
            int length = 0;
            while ((length = input.read(getData)) != -1)
            {
                out.write(getData, 0, length);
            }

            out.close();
            input.close();
            res = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                }
            }
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return res;
    }

    public static boolean saveJPEGBitmap(final File file, Bitmap bitmap)
    {
        // Writes the bitmap as JPEG at quality 100, replacing the file's contents, and returns
        // false for a null argument.
        if (file == null || bitmap == null)
        {
            return false;
        }
        
        boolean res = false;
        
        BufferedOutputStream bos = null;
        try
        {
            bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            res = true;
        }
        catch (IOException e)
        {
            // A failed write can leave a partial file, so it is deleted rather than left behind as
            // a broken JPEG.
            if (file.exists())
            {
                file.delete();
            }
        }
        finally
        {
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        
        return res;
    }

    /** 将图片尺寸缩小 */
    private static PointF small(int srcWidth, int srcHeight)
    {
        // Scales both sides by 0.9 without rounding; callers truncate the floats back to int on
        // the next step.
        PointF tmp = new PointF();
        tmp.x = (float) (srcWidth * ZOOM_OUT_SCALE);
        tmp.y = (float) (srcHeight * ZOOM_OUT_SCALE);
        return tmp;
    }
    
    /** 协议和域名在替代域名中的图片路径，截取掉协议和域名部分 */
    private static String splitTail(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            String tmp = url.toLowerCase();

            // 只有http协议的路径 或者https 协议的路径才进行截取
            if (tmp.startsWith("http://") || tmp.startsWith("https://"))
            {
                // 查找路径中jfs的位置
                int index = tmp.indexOf("jfs");
                if (index > 0)
                {
                    String rep = url.substring(0, index - 1);
                    // 协议+域名在替代域名中则截取掉
                    if (replaceHosts != null && replaceHosts.contains(rep))
                    {
                        url = url.substring(index, url.length());
                    }
                }
            }
        }

        return url;
    }

    /** 如果图片的路径使用的是截取模式，则补充完整url */
    public static String splitUrl(String url, int width, int height)
    {
        // Empty input is returned as is. A url whose host is not in replaceHosts stays complete
        // and no longer starts with jfs, so it is returned unchanged.
        if (!TextUtils.isEmpty(url))
        {
            // 截取掉替代域名的协议和域名部分
            url = splitTail(url);
            // 将截取的路径重新拼接完整
            if (isTailUrl(url))
            {
                url = makeUrl(width, height, url);
            }
        }
        return url;
    }

    /** 获取图片url */
    public static String makeUrl(int width, int height, String url)
    {
        // 如果url为这种模式 则进入补齐操作
        if (isTailUrl(url))
        {
            // Joins domainHost and the path with one slash, so jfs/p becomes domainHost/jfs/p;
            // width and height do not change the result. Any other url, including null, is
            // returned unchanged.
            return String.format("%s/%s", domainHost, url);
        }

        return url;
    }

    /** 将原图片尺寸放大 */
    private static PointF enlarge(int srcWidth, int srcHeight)
    {
        // Scales both sides by 1.1 for the growth loop in computerDisplayScaleSize.
        PointF tmp = new PointF();
        tmp.x = (float) (srcWidth * ZOOM_IN_SCALE);
        tmp.y = (float) (srcHeight * ZOOM_IN_SCALE);
        return tmp;
    }
}
