/*
 * Both checks read the primary shared storage state; the second also needs its root folder to be
 * non-null.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector.util;

import android.os.Environment;

/**
 * Whether shared storage can be written.
 */
public class StorageChecker {

    /**
     * True only in the MEDIA_MOUNTED state, which means read and write.
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() {
        return hasExternalStorage() && Environment.getExternalStorageDirectory() != null;
    }
}
