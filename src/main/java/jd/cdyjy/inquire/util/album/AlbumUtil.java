/*
 * Reads images and their thumbnails from the MediaStore external image tables and groups the
 * images into albums keyed by bucket id. getImageBucketList builds this cache on first use or when
 * asked to update. The thumbnail map, from image id to an existing thumbnail file, is filled
 * first. The photo scan then adds each image whose file still exists to its bucket, attaching the
 * thumbnail path from that map. Callers get the cached buckets behind a fresh 所有图片 bucket that
 * holds every image sorted newest file first, and a positive limit caps both scans by cursor rows
 * while zero or less scans everything.
 */
package jd.cdyjy.inquire.util.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.jimcore.App;

/**
 * <p>
 * <p>
 * 照片管理相关工具类
 */
public class AlbumUtil {
    /**
     * 加载数量
     */
    public static final int COUNT = 80;
    /**
     * One comparator instance is reused by every sort call; it holds no state of its own.
     */
    private DateComparator mDateComparator = new DateComparator();

    /**
     * Taken from the application context in the constructor, so this helper keeps no reference to
     * an Activity.
     */
    private ContentResolver mContentResolver;
    // 缩略图列表
    private HashMap<String, String> mThumbnailsList;
    // 专辑列表
    private HashMap<String, ImageBucket> mBucketList;
    // 是否获取图片专辑列表
    private boolean mHasBuildImagesBucketList;

    /**
     * Both maps start empty and mHasBuildImagesBucketList starts false, so the first
     * getImageBucketList call always scans, whatever its update flag.
     */
    public AlbumUtil() {
        mContentResolver = App.getAppContext().getContentResolver();
        mThumbnailsList = new HashMap<>();
        mBucketList = new HashMap<>();
    }

    // 构造专辑列表
    private void buildImageBucketList(int limit) {
        // Thumbnails must load before photos because the photo scan looks up each image's
        // thumbnail path in mThumbnailsList; reversing the calls would leave thumbnail paths null
        // or taken from an older scan.
        if (limit > 0) {
            getThumbnailLimit(limit);
            getPhotoLimit(limit);
        } else {
            getThumbnail();
            getPhoto();
        }
        // Set after either branch, so a later call with update false reuses these buckets even if
        // it passes a different limit.
        mHasBuildImagesBucketList = true;

    }

    // 得到专辑列表
    private void getPhoto() {
        // Clearing first makes a rebuild replace the buckets instead of appending the same images
        // a second time.
        mBucketList.clear();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE};
        // Rows come newest DATE_MODIFIED first, so each bucket's list keeps that order as images
        // are appended.
        Cursor cur = mContentResolver
                .query(Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        Media.DATE_MODIFIED + " desc");

        // An empty or null cursor skips the loop; a non-null cursor is still closed below.
        if (cur != null && cur.moveToFirst()) {
            // 获取指定列的索引
            int photoIDIndex = cur.getColumnIndex(Media._ID);
            int photoBucketIDIndex = cur.getColumnIndex(Media.BUCKET_ID);
            int photoPathIndex = cur.getColumnIndex(Media.DATA);
            int photoNameIndex = cur
                    .getColumnIndex(Media.DISPLAY_NAME);
            int photoBucketNameIndex = cur
                    .getColumnIndex(Media.BUCKET_DISPLAY_NAME);

            int photoSizeIndex = cur.getColumnIndex(Media.SIZE);
            do {
                String _id = cur.getString(photoIDIndex);
                String bucketId = cur.getString(photoBucketIDIndex);
                String size = cur.getString(photoSizeIndex);
                String path = cur.getString(photoPathIndex);
                // A row is skipped when FileUtils.isDirThumbnail accepts its path, when the path
                // is empty, or when no file exists there.
                if (!FileUtils.isDirThumbnail(path) && !TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        String name = cur.getString(photoNameIndex);
                        String bucketName = cur.getString(photoBucketNameIndex);
                        // Buckets are keyed by BUCKET_ID, and the first kept image of a bucket
                        // supplies its display name.
                        ImageBucket bucket = mBucketList.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucket.setBucketName(bucketName);
                            mBucketList.put(bucketId, bucket);
                        }
                        Image imageItem = new Image();
                        imageItem.setSize(size);
                        imageItem.setDisplayName(name);
                        imageItem.setImagePath(path);
                        // Looked up by the image's _ID string, the key getThumbnail stores; an
                        // image without a matching thumbnail row gets null.
                        imageItem.setThumbnailPath(mThumbnailsList.get(_id));
                        bucket.addImage(imageItem);
                    }
                }
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
    }

    /**
     * Same scan as getPhoto, except that it stops after a count of cursor rows.
     */
    private void getPhotoLimit(int limit) {
        mBucketList.clear();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE};
        Cursor cur = mContentResolver
                .query(Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        Media.DATE_MODIFIED + " desc");

        if (cur != null && cur.getCount() > 0) {
            // 获取指定列的索引
            int photoIDIndex = cur.getColumnIndex(Media._ID);
            int photoBucketIDIndex = cur.getColumnIndex(Media.BUCKET_ID);
            int photoPathIndex = cur.getColumnIndex(Media.DATA);
            int photoNameIndex = cur
                    .getColumnIndex(Media.DISPLAY_NAME);
            int photoBucketNameIndex = cur
                    .getColumnIndex(Media.BUCKET_DISPLAY_NAME);

            int photoSizeIndex = cur.getColumnIndex(Media.SIZE);
            if (cur.moveToFirst()) {
                // i counts every row read, including rows skipped for an empty, missing or
                // thumbnail path, and the loop goes on while i <= limit. For limit 80 it reads at
                // most 81 rows, so buckets may hold fewer images than that.
                int i = 0;
                do {
                    i++;
                    String _id = cur.getString(photoIDIndex);
                    String bucketId = cur.getString(photoBucketIDIndex);
                    String size = cur.getString(photoSizeIndex);
                    String path = cur.getString(photoPathIndex);
                    if (!FileUtils.isDirThumbnail(path) && !TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            String name = cur.getString(photoNameIndex);
                            String bucketName = cur.getString(photoBucketNameIndex);
                            ImageBucket bucket = mBucketList.get(bucketId);
                            if (bucket == null) {
                                bucket = new ImageBucket();
                                bucket.setBucketName(bucketName);
                                mBucketList.put(bucketId, bucket);
                            }
                            Image imageItem = new Image();
                            imageItem.setSize(size);
                            imageItem.setDisplayName(name);
                            imageItem.setImagePath(path);
                            imageItem.setThumbnailPath(mThumbnailsList.get(_id));
                            bucket.addImage(imageItem);
                        }
                    }
                } while (cur.moveToNext() && i <= limit);
            }

        }
        if (cur != null) {
            cur.close();
        }
    }

    /**
     * update true always rescans; with false the cached buckets are reused once built, and limit
     * is then ignored.
     */
    public List<ImageBucket> getImageBucketList(boolean update, int limit) {
        if (update || (!update && !mHasBuildImagesBucketList)) {
            buildImageBucketList(limit);
        }
        List<ImageBucket> tmpList = new ArrayList<>();
        Iterator<Map.Entry<String, ImageBucket>> itr = mBucketList.entrySet()
                .iterator();
        // A new 所有图片 bucket is made on each call and placed first; the other buckets follow
        // HashMap iteration order, which is unsorted.
        ImageBucket allImage = new ImageBucket();
        allImage.setBucketName("所有图片");
        tmpList.add(allImage);
        while (itr.hasNext()) {
            Map.Entry<String, ImageBucket> entry = itr.next();
            ImageBucket bucket = entry.getValue();
            tmpList.add(bucket);
            // addImageList copies the references into the combined bucket's own list, so the sort
            // below leaves each bucket's order untouched.
            allImage.addImageList(bucket.getImageList());
        }
        sort(allImage.getImageList());
        return tmpList;
    }

    // 获取存储缩略图的Map表
    private void getThumbnail() {
        // Cleared so a rescan drops thumbnails whose files have since gone.
        mThumbnailsList.clear();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        // No sort order is requested, so rows come in whatever order the provider returns.
        Cursor cur = mContentResolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                null, null, null);

        if (cur != null && cur.moveToFirst()) {
            int imageIdIndex = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                String _id = cur.getString(imageIdIndex);
                String path = cur.getString(dataIndex);
                // Only thumbnails whose file exists are stored, keyed by IMAGE_ID, which matches
                // the image _ID read in the photo scans.
                File file = new File(path);
                if (file.exists()) {
                    mThumbnailsList.put(_id, path);
                }
            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
    }

    private void getThumbnailLimit(int limit) {
        mThumbnailsList.clear();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cur = mContentResolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                null, null, null);

        if (cur != null && cur.moveToFirst()) {
            int imageIdIndex = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            // The cap counts rows read, not entries stored, and allows at most limit + 1 rows in
            // provider order; images whose thumbnail row falls outside it get a null thumbnail
            // path.
            int i = 0;
            do {
                String _id = cur.getString(imageIdIndex);
                String path = cur.getString(dataIndex);

                File file = new File(path);
                if (file.exists()) {
                    mThumbnailsList.put(_id, path);
                }
                i++;
            } while (cur.moveToNext() && i <= limit);
        }
        if (cur != null) {
            cur.close();
        }
    }


    // 综合的比较器
    private class DateComparator implements Comparator<Object> {
        @Override
        public int compare(Object obj1, Object obj2) {
            // Both arguments are cast to Image, so only lists of Image may be sorted with this
            // comparator.
            Image info0 = (Image) obj1;
            Image info1 = (Image) obj2;
            // Orders by descending modify time: for A at 2000 and B at 1000 the difference is
            // 1000, so -1 puts A first. Equal times keep their order because Collections.sort is
            // stable.
            long time = FileUtils.getFileModifyTime(info0.getImagePath()) - FileUtils.getFileModifyTime(info1.getImagePath());
            if (time > 0) {
                return -1;
            } else if (time == 0) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    // 排序
    public void sort(List<Image> list) {
        // Lists of zero or one element are returned untouched.
        if (list.size() > 1) {
            Collections.sort(list, mDateComparator);
        }
    }
}
