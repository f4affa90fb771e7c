/*
 * Result handler for a first permission check. A grant chains into the SD card permission check
 * with SdCardPermissionCallback, and a cancel toasts the permission-cancelled string.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.util.PermissionUtils;

class SdCardPermissionResultHandler implements PermissionUtils.PermissionCheckResult {
    final ChattingDialogueFragment fragment;

    SdCardPermissionResultHandler(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void hasPermission() {
        // The SD card check runs only after this first check reports that permission is granted.
        PermissionUtils.checkSDCardPermission(this.fragment.getActivity(), new SdCardPermissionCallback(this));
    }

    @Override
    public void permissionCancel() {
        ToastUtils.showText(this.fragment.getContext(), this.fragment.getString(R.string.ddtl_permission_cancle));
    }
}
