/*
 * Finishes a bucket load on the gallery screen: hides the loading view, refreshes the bucket
 * adapter and picture grid, rebuilds the bucket popup and titles the switcher with the first
 * bucket's name.
 */
package jd.cdyjy.inquire.ui;

import java.util.ArrayList;

class GalleryBucketUpdateRunnable implements Runnable {
    final GalleryLoadBucketRunnable loader;
    final ArrayList list;

    GalleryBucketUpdateRunnable(GalleryLoadBucketRunnable loader, ArrayList list) {
        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
        loader.gallery.dismissLoading();
        loader.gallery.bucketAdapter.notifyDataSetChanged();
        loader.gallery.pictureAdapter.setItems(list);
        loader.gallery.initBucketPopup();
        // Requires imageBuckets to hold at least one entry; an empty list throws
        // IndexOutOfBoundsException.
        loader.gallery.thumbnailsSwitchTitle.setText(loader.gallery.imageBuckets.get(0).getBucketName());
        if (loader.bucketId > 0 && loader.gallery.handler != null) {
            loader.gallery.handler.sendEmptyMessage(0);
        }
    }
}
