/*
 * Second step of the chat screen's permission chain, started by ChattingPermissionResult once its
 * check passes; granting closes the fragment's audio panel, and cancelling shows the same
 * permission-cancelled message as the first step.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.PermissionUtils;

/**
 * SDCard权限执行结果
 */
class SdCardPermissionResult implements PermissionUtils.PermissionCheckResult {
    final ChattingPermissionResult owner;

    SdCardPermissionResult(ChattingPermissionResult permissionResult) {
        owner = permissionResult;
    }

    @Override
    public void hasPermission() {
        owner.fragment.closeAudioPanel();
    }

    @Override
    public void permissionCancel() {
        owner.fragment.showMessage(owner.fragment.getString(R.string.ddtl_permission_cancle));
    }
}
