/*
 * Links the storage permission request to the update prompt. It keeps the update result and the
 * activity, so a full grant opens the update dialog, while any denial only shows a toast.
 */
package com.jd.healthy.nankai.doctor.app.update;

import android.app.Activity;

import com.jd.healthy.nankai.doctor.app.api.Bean.VersionUpdate;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.util.PermissionUtils;

final class StoragePermissionCallback implements PermissionUtils.RequestPermissionsCallback {
    final VersionUpdate result;
    final Activity activity;

    StoragePermissionCallback(VersionUpdate result, Activity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public void onAllPermissionsGranted() {
        UpdateHelper.showUpdateDialog(result, activity);
    }

    @Override
    public void onSomePermissionDenied() {
        ToastUtils.show(activity, "您没有文件存储权限，无法下载更新");
    }
}
