/*
 * Copies an image file into the image save folder, registers the copy with the media scanner and
 * reports success or failure to the listener. When a listener is set, it is called once at each
 * normal exit. That call happens on whichever thread runs the task, which is why
 * PictureSaveCallback moves the result to the UI thread.
 */
package jd.cdyjy.inquire.ui.adapter;

import java.io.File;

import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.MediaScanner;

class SaveImageTask implements Runnable {

    final InquireDetailPictureRecyclerAdapter adapter;
    final String path;
    final InquireDetailPictureRecyclerAdapter.SaveBitmapListener listener;
    final String name;

    SaveImageTask(final InquireDetailPictureRecyclerAdapter adapter, final String path,
            InquireDetailPictureRecyclerAdapter.SaveBitmapListener listener, final String name) {
        this.adapter = adapter;
        this.path = path;
        this.listener = listener;
        this.name = name;
    }

    @Override
    public void run() {
        if (this.path == null) {
            if (this.listener != null)
                this.listener.onSaved(false);
            return;
        }

        boolean success;
        // The extension comes from name, not from path. When none is found, .jpg is used, so the
        // target is the save folder plus the path's file name plus that extension.
        String expandedName = FileUtils.getExpandedNameByUrl(this.name);
        String fileName;
        if (expandedName == null) {
            fileName = FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(this.path) + ".jpg";
        } else {
            fileName = FileUtils.getImageSaveDir() + "/" + FileUtils.getFileName(this.path) + expandedName;
        }

        File f = new File(fileName);
        // Any existing file with the target name is deleted first, so the copy writes a fresh
        // file.
        if (f.exists()) {
            f.delete();
        }

        success = FileUtils.copyFile(this.path, fileName);

        // Only a successful copy is handed to the media scanner, with a MIME type derived from the
        // target file name.
        if (success) {
            new MediaScanner(adapter.context).scanFile(fileName, FileType.getMimeType(fileName));
        }

        if (this.listener != null)
            this.listener.onSaved(success);
    }
}
