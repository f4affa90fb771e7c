package jd.cdyjy.inquire.ui;

/** Opens the camera once its permission is granted; a refusal is told as ChattingPermissionListener does. */
class CameraPermissionListener extends ChattingPermissionListener {

    CameraPermissionListener(FragmentChatting fragment) {
        super(fragment);
    }

    @Override
    public void hasPermission() {
        fragment.openCamera();
    }
}
