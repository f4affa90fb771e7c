/*
 * Handles the camera permission answer for CameraLauncher. If permission is granted, it sends an
 * image-capture intent that writes to the prepared Uri and returns its result under the stored
 * request code. If permission is denied, or any step fails, it shows a toast instead.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;

import java.lang.ref.WeakReference;

import jd.cdyjy.jimcore.core.utils.PermissionHelper;

final class CameraPermissionCallback implements PermissionHelper.PermissionCallback {
    final WeakReference activityRef;
    final Uri imageUri;
    final int requestCode;

    CameraPermissionCallback(WeakReference ref, Uri uri, int code) {
        this.activityRef = ref;
        this.imageUri = uri;
        this.requestCode = code;
    }

    @Override
    public void onCallback(boolean granted) {
        Object activity = activityRef.get();
        // If the Activity or Fragment has been garbage-collected, there is no screen left to
        // receive a result, so nothing happens.
        if (activity == null) return;

        final Context context = PermissionHelper.getContextFromActivityOrFragment(activity);
        if (!granted) {
            ToastUtils.showToast(context, "请打开相机权限");
            return;
        }

        try {
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles image capture, which
            // leads to the failure toast instead of a launch.
            if (intentCamera.resolveActivity(context.getPackageManager()) != null) {
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                // Chooses startActivityForResult for an Activity, an AndroidX Fragment or a
                // platform Fragment. Any other type fails the final cast and reaches the catch
                // block, which shows the same failure toast.
                if (activity instanceof Activity) {
                    ((Activity) activity).startActivityForResult(intentCamera, requestCode);
                } else if (activity instanceof Fragment) {
                    ((Fragment) activity).startActivityForResult(intentCamera, requestCode);
                } else {
                    ((android.app.Fragment) activity).startActivityForResult(intentCamera,
                            requestCode);
                }
            } else {
                ToastUtils.showToastRes(context, R.string.open_camera_failure);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastRes(context, R.string.open_camera_failure);
        }
    }
}
