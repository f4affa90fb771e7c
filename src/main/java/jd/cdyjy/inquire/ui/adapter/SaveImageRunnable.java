/*
 * Background job that copies a message's local image file into the image save folder. It asks
 * MediaScanner to index the copy and reports success or failure to the listener, calling it
 * exactly once on every path.
 */
package jd.cdyjy.inquire.ui.adapter;

import java.io.File;

import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.MediaScanner;

class SaveImageRunnable implements Runnable {
    final ViewPagerAdapter adapter;
    final String localPath;
    final ViewPagerAdapter.SaveBitmapListener listener;
    final String url;

    SaveImageRunnable(ViewPagerAdapter adapter, String localPath, ViewPagerAdapter.SaveBitmapListener listener, String url) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        // With no local source there is nothing to copy, so the result is false at once.
        if (localPath == null) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        String extName = FileUtils.getExpandedNameByUrl(url);
        String destPath;
        // The destination name is FileUtils.getFileName(localPath) followed by the extension taken
        // from the URL, or .jpg when the URL yields none.
        if (extName == null) {
            destPath = FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(localPath) + ".jpg";
        } else {
            destPath = FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(localPath) + extName;
        }
        File file = new File(destPath);
        // Any existing file at the destination is deleted first, so the copy replaces it.
        if (file.exists()) {
            file.delete();
        }
        boolean success = FileUtils.copyFile(localPath, destPath);
        // Only a successful copy is scanned, so failed saves never reach the media index.
        if (success) {
            MediaScanner mediaScanner = new MediaScanner(adapter.context);
            mediaScanner.scanFile(destPath, FileType.getMimeType(destPath));
        }
        if (listener != null) {
            listener.onResult(success);
        }
    }
}
