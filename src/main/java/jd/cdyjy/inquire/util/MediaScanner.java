package jd.cdyjy.inquire.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the system's media scanner about a saved file, so that gallery apps show it.
 */
public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void scanFile(String path, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
    }
}
