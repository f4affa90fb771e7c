package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.PermissionUtils;

/** Asks for the camera ahead of time when the chat opens; granted, nothing more is to do. */
class ChattingPermissionListener implements PermissionUtils.PermissionCheckResult {
    final FragmentChatting fragment;

    ChattingPermissionListener(FragmentChatting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hasPermission() {
    }

    @Override
    public void permissionCancel() {
        fragment.showMessage(fragment.getString(R.string.ddtl_permission_cancle));
    }
}
