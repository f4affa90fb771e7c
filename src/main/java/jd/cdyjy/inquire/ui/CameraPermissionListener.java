package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.PermissionUtils;

/** Opens the camera once its permission is granted. */
class CameraPermissionListener implements PermissionUtils.PermissionCheckResult {
    final FragmentChatting fragment;

    CameraPermissionListener(FragmentChatting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hasPermission() {
        fragment.openCamera();
    }

    @Override
    public void permissionCancel() {
        fragment.showMessage(fragment.getString(R.string.ddtl_permission_cancle));
    }
}
