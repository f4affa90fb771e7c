/*
 * Handler whose every message, whatever its fields, makes the gallery reload its albums with
 * bucket id 0.
 */
package jd.cdyjy.inquire.ui;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler {
    final ActivityPictureGallery gallery;

    GalleryHandler(ActivityPictureGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.gallery.loadAlbums(0);
    }
}
