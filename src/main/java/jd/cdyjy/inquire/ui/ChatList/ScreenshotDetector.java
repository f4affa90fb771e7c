/*
 * Reports likely screenshots by watching the external images MediaStore collection. After
 * startObserving, each change notification under that collection queries the changed URI, newest
 * first. The listener is called when the top row's path contains "screenshot" in any case, was
 * added within 10 seconds of now, and differs from the last reported path. clearListener only
 * drops the callback; queries go on until stopObserving.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

public class ScreenshotDetector {
    private final String TAG = "ScreenshotDetector";
    private ScreenshotListener listener;
    private ScreenshotDetector.ScreenShotObserver observer;
    private ContentResolver resolver;
    /**
     * Changed URIs are matched against this string as a substring, so item URIs under the
     * collection qualify.
     */
    private final String externalUriString = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    private final String[] projection = new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
    private final String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
    /**
     * DATE_ADDED is in seconds, so the current time is divided by 1000 before the comparison.
     */
    private final long timeWindowSeconds = 10;
    /**
     * The last reported file, so that further notifications for the same path are ignored.
     */
    private String lastScreenshotPath;

    public interface ScreenshotListener {
        void onScreenshot();
    }

    public ScreenshotDetector(Context context) {
        resolver = context.getContentResolver();
        // With a null Handler, onChange is delivered on a binder thread, so the listener is called
        // off the main thread.
        observer = new ScreenShotObserver(null);
    }

    public void startObserving() {
        // notifyForDescendants is true, so changes to single image rows also reach the observer.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void clearListener() {
        listener = null;
    }

    public void stopObserving() {
        resolver.unregisterContentObserver(observer);
    }

    public void setScreenshotListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    private class ScreenShotObserver extends ContentObserver {

        public ScreenShotObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d(TAG, "onChange: " + selfChange + ", " + uri.toString());
            if (uri.toString().contains(externalUriString)) {
                Cursor cursor = null;
                try {
                    cursor = resolver.query(uri, projection, null, null, sortOrder);
                    if (cursor != null && cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        long currentTime = System.currentTimeMillis() / 1000;
                        Log.d(TAG, "path: " + path + ", dateAdded: " + dateAdded + ", currentTime: " + currentTime);
                        // For example, a row added at second 1000 passes when checked at 1008 (8 ≤
                        // 10) but not at 1012.
                        if (path.toLowerCase().contains("screenshot") && Math.abs(currentTime - dateAdded) <= timeWindowSeconds
                                && !path.equals(lastScreenshotPath)) {
                            lastScreenshotPath = path;
                            if (listener != null) {
                                listener.onScreenshot();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "open cursor fail");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
            }
            super.onChange(selfChange, uri);
        }
    }
}
