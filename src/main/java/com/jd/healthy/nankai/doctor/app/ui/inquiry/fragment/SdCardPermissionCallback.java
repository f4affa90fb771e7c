/*
 * Result callback for a permission check made through SdCardPermissionResultHandler. When the
 * permission is granted, the dialogue fragment's bottom extension panel switches into record mode;
 * when it is cancelled, a toast shows the permission-cancel string.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.util.PermissionUtils;

class SdCardPermissionCallback implements PermissionUtils.PermissionCheckResult {
    final SdCardPermissionResultHandler handler;

    SdCardPermissionCallback(SdCardPermissionResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void hasPermission() {
        this.handler.fragment.bottomExtensionPanelView.switchToRecordMode();
    }

    @Override
    public void permissionCancel() {
        ToastUtils.show(this.handler.fragment.getContext(), this.handler.fragment.getString(R.string.ddtl_permission_cancle));
    }
}
