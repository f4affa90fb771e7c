/*
 * Loads the image buckets for a bucket id, then on the UI thread replaces the gallery's bucket
 * list, gives the adapter a copy and passes the first bucket's images to
 * GalleryBucketUpdateRunnable.
 */
package jd.cdyjy.inquire.ui;

import java.util.ArrayList;

class GalleryLoadBucketRunnable implements Runnable {
    final ActivityPictureGallery gallery;
    final int bucketId;

    GalleryLoadBucketRunnable(ActivityPictureGallery gallery, int bucketId) {
        this.gallery = gallery;
        this.bucketId = bucketId;
    }

    @Override
    public void run() {
        // Copied into a new list so the UI-thread step below works on its own snapshot.
        final ArrayList loaded = new ArrayList(gallery.albumUtil.getImageBucketList(true, bucketId));
        gallery.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gallery.imageBuckets == null) {
                    gallery.imageBuckets = new ArrayList<>();
                }
                gallery.imageBuckets.clear();
                gallery.imageBuckets.addAll(loaded);
                gallery.bucketAdapter.setItems(new ArrayList<Object>(gallery.imageBuckets));
                final ArrayList list = new ArrayList();
                list.addAll(gallery.imageBuckets.get(0).getImageList());
                // Called directly rather than posted, because this code already runs on the UI
                // thread.
                new GalleryBucketUpdateRunnable(GalleryLoadBucketRunnable.this, list).run();
            }
        });
    }
}
