/*
 * Permission callback for the chat fragment that chains two checks: once the first permission is
 * granted it starts the SD card check with SdCardPermissionResult, which reaches the fragment
 * through this object's field.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.PermissionUtils;

/**
 * Chatting权限执行结果
 */
class ChattingPermissionResult implements PermissionUtils.PermissionCheckResult {
    final FragmentChatting fragment;

    ChattingPermissionResult(FragmentChatting fragmentChatting) {
        this.fragment = fragmentChatting;
    }

    @Override
    public void hasPermission() {
        PermissionUtils.checkSDCardPermission(fragment.getActivity(), new SdCardPermissionResult(this));
    }

    @Override
    public void permissionCancel() {
        // Shows the shared permission-cancelled string; SdCardPermissionResult shows the same one
        // when the second check is cancelled.
        fragment.showMessage(fragment.getString(R.string.ddtl_permission_cancle));
    }
}
