/*
 * Turns the gallery's selected pictures into ImageInfo records, each with a locally saved
 * thumbnail. It then hands the list to GalleryUpdateRunnable on the UI thread, which closes the
 * gallery with them.
 */
package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;

import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

class GalleryLoadImagesRunnable implements Runnable {
    final ActivityPictureGallery gallery;

    GalleryLoadImagesRunnable(ActivityPictureGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        ArrayList list = new ArrayList();
        SparseArray<Bundle> data = gallery.pictureAdapter.getSelectedBundles();
        int i, l = data.size();
        Bundle item;
        String path;
        ImageSelectUtils.ImageInfo info;
        // Records follow the SparseArray's ascending key order, since valueAt walks the keys in
        // that order.
        for (i = 0; i < l; i++) {
            item = data.valueAt(i);
            path = item.getString("path");
            info = new ImageSelectUtils.ImageInfo(null, path, null,
                    null, BitmapUtils.saveThumbalnailToLocal(path), 0, 1);
            // GIF paths have their image type set to 0 after the record is built.
            if (CoreCommonUtils.isGifImg(path)) {
                info.setImageType(0);
            }
            list.add(info);
        }
        gallery.runOnUiThread(new GalleryUpdateRunnable(this, list));
    }
}
