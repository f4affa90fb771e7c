/*
 * UI step that hides the gallery's loading view and then finishes the gallery with the prepared
 * image list.
 */
package jd.cdyjy.inquire.ui;

import java.util.ArrayList;

class GalleryUpdateRunnable implements Runnable {
    final GalleryLoadImagesRunnable outer;
    final ArrayList list;

    GalleryUpdateRunnable(GalleryLoadImagesRunnable outer, ArrayList list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void run() {
        outer.gallery.dismissLoading();
        outer.gallery.finishWithImages(list);
    }
}
