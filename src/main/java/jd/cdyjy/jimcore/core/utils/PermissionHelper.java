/*
 * Asks for runtime permissions on behalf of an Activity, androidx Fragment or platform Fragment,
 * keeping each waiting callback in a static map keyed by request code. If every permission is
 * already held the callback fires at once and nothing is stored; otherwise the host screen must
 * forward its result to onPermissionResult, which removes the entry and reports whether all were
 * granted.
 */
package jd.cdyjy.jimcore.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permission requests from an Activity or a Fragment (androidx or platform). A request
 * whose permission is already held answers at once; otherwise the callback waits, under its
 * request code, for the screen to pass the result to onPermissionResult.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onCallback(boolean granted);
    }

    /**
     * Static and shared by all screens: a second request with the same code replaces the earlier
     * callback, which then never runs.
     */
    private static final SparseArray<PermissionCallback> sPending = new SparseArray<>();

    public static boolean isActivityOrFragment(Object target) {
        return target instanceof Activity || target instanceof Fragment
                || target instanceof android.app.Fragment;
    }

    public static Context getContextFromActivityOrFragment(Object target) {
        if (target instanceof Activity) return (Context) target;
        if (target instanceof Fragment) return ((Fragment) target).getActivity();
        if (target instanceof android.app.Fragment) return ((android.app.Fragment) target).getActivity();
        return null;
    }

    public static void requestCameraPermission(Object target, int requestCode, PermissionCallback callback) {
        requestPermissions(target, requestCode, new String[]{Manifest.permission.CAMERA}, callback);
    }

    public static void requestPermissions(Object target, int requestCode, String[] permissions, PermissionCallback callback) {
        Context context = getContextFromActivityOrFragment(target);
        // Any other target yields no context, so the call returns without invoking the callback.
        if (context == null) return;
        boolean all = true;
        for (String p : permissions) {
            // Granted only if every permission passes; an empty array leaves all true and answers
            // granted at once.
            all &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            if (callback != null) callback.onCallback(true);
            return;
        }
        synchronized (sPending) {
            sPending.put(requestCode, callback);
        }
        // Targets of other types already returned, so the final else is reached only for a
        // platform Fragment and its cast holds.
        if (target instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) target, permissions, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(permissions, requestCode);
        } else {
            ((android.app.Fragment) target).requestPermissions(permissions, requestCode);
        }
    }

    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (sPending) {
            callback = sPending.get(requestCode);
            sPending.remove(requestCode);
        }
        // Codes with no stored callback, including ones already answered, are ignored, so each
        // callback runs at most once from here.
        if (callback == null) return;
        // A null or empty result array counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        callback.onCallback(granted);
    }
}
