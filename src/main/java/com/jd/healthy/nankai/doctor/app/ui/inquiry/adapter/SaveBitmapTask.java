/*
 * Copies a picture file into the image save directory, then reports success or failure to the
 * listener. The listener is called on whichever thread runs this task.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import java.io.File;

import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.MediaScanner;

class SaveBitmapTask implements Runnable {
    final InquireDetailPictureRecyclerAdapter adapter;
    final String sourcePath;
    final InquireDetailPictureRecyclerAdapter.SaveBitmapListener listener;
    final String fileName;

    SaveBitmapTask(InquireDetailPictureRecyclerAdapter adapter, String sourcePath,
                   InquireDetailPictureRecyclerAdapter.SaveBitmapListener listener, String fileName) {
        this.adapter = adapter;
        this.sourcePath = sourcePath;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // With no source path there is nothing to copy, so the listener gets false at once and no
        // file is touched.
        if (sourcePath == null) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        // The extension comes from fileName, with .jpg used when none is found. The base name
        // always comes from sourcePath.
        String name = FileUtils.getExpandedNameByUrl(fileName);
        String targetPath;
        if (name == null) {
            targetPath = FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(sourcePath) + ".jpg";
        } else {
            targetPath = FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(sourcePath) + name;
        }
        File targetFile = new File(targetPath);
        // An earlier file at the same path is removed first, so saving the same picture again
        // replaces it.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        boolean result = FileUtils.copyFile(sourcePath, targetPath);
        // Only a successful copy is passed to the media scanner, with the MIME type derived from
        // the target path.
        if (result) {
            MediaScanner mediaScanner = new MediaScanner(adapter.context);
            mediaScanner.scanFile(targetPath, FileType.getMimeType(targetPath));
        }
        // The listener, if set, gets the copy result last.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
