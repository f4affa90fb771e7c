/*
 * Opens the system camera to save a photo into the given file path, requesting camera permission
 * first; CameraPermissionCallback launches the capture once permission is answered.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.net.Uri;

import java.io.File;
import java.lang.ref.WeakReference;

import jd.cdyjy.jimcore.core.utils.PermissionHelper;

public class CameraLauncher {
    /**
     * Launch camera.
     *
     * @param activity Activity/Fragment
     * @param path image file path
     * @param requestCode request code
     */
    public static void launchCamera(Object activity, String path, int requestCode) {
        if (!PermissionHelper.isActivityOrFragment(activity)) {
            return;
        }

        File file = new File(path);
        Uri imageUri = FileUriHelper.getUri(PermissionHelper
                .getContextFromActivityOrFragment(activity), file);

        // The callback holds the caller only weakly and does nothing if the caller has been
        // collected.
        WeakReference activityRef = new WeakReference(activity);
        PermissionHelper.requestCameraPermission(activity, requestCode,
                new CameraPermissionCallback(activityRef, imageUri, requestCode));
    }
}
