/*
 * Bridges PermissionHelper's result callback to a
 * PermissionRequestCallback.PermissionResultCallBack. Each notify method first runs the inherited
 * handler for the matching outcome. Then, if a target callback was supplied, it logs an
 * error-level line and forwards the same outcome.
 */
package app.camera;

import android.util.Log;

import com.weltetia.common.permission.PermissionHelper;

final class PermissionCallbackAdapter extends PermissionHelper.PermissionResultCallBack {

    /**
     * May be null. Every notify method checks it, so with a null target only the inherited
     * handlers run.
     */
    final PermissionRequestCallback.PermissionResultCallBack callback;

    PermissionCallbackAdapter(PermissionRequestCallback.PermissionResultCallBack callback) {
        super();
        this.callback = callback;
    }

    public void notifyCanceled() {
        // The inherited handler always runs before the target is called, so any effect it has is
        // in place when the target sees the outcome.
        super.onCanceled();
        if (callback != null) {
            Log.e("callBack_jdcn", "??????____callBack.onCanceled()");
            callback.onCanceled();
        }
    }

    public void notifyDenied() {
        super.onDenied();
        if (callback != null) {
            Log.e("callBack_jdcn", "??????____callBack.onDenied()");
            callback.onDenied();
        }
    }

    public void notifyGranted() {
        super.onGranted();
        if (callback != null) {
            Log.e("callBack_jdcn", "??????____callBack.onGranted()");
            callback.onGranted();
        }
    }

    public void notifyIgnored() {
        super.onIgnored();
        if (callback != null) {
            Log.e("callBack_jdcn", "??????____callBack.onIgnored()");
            callback.onIgnored();
        }
    }

    public void notifyOpenSetting() {
        super.onOpenSetting();
        if (callback != null) {
            Log.e("callBack_jdcn", "??????____callBack.onOpenSetting()");
            callback.onOpenSetting();
        }
    }
}
