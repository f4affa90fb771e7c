package app.image;

import android.graphics.Bitmap;

/**
 * Receives the decoded bitmap of a request, or a failure.
 */
public interface BitmapCallback {

    void onBitmapReady(Bitmap bitmap);

    void onFailed();
}
