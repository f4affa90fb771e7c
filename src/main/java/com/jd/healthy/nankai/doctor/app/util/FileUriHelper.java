package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri another app (the camera, the installer) may write or read a file of this app through:
 * the app's FileProvider.
 */
public final class FileUriHelper {

    /** The provider's authority, as the manifest declares it. */
    public static final String AUTHORITY = "com.jd.healthy.nankai.doctor.provider";

    private FileUriHelper() {
    }

    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
