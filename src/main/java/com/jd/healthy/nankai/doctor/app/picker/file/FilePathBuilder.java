package com.jd.healthy.nankai.doctor.app.picker.file;

import android.content.Context;

import com.jd.healthy.nankai.doctor.app.util.AppContext;

import java.io.File;

/**
 * Paths of the app's own files: under the app's external files folder (or its internal one when
 * there is no external storage), one folder per file type.
 */
public final class FilePathBuilder {

    private FilePathBuilder() {
    }

    public static String buildPath(String fileName, FileType type) {
        Context context = AppContext.getContext();
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), type.folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
