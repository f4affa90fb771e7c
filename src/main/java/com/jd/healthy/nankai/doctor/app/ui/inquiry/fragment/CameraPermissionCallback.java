/*
 * Continues the take-photo panel action after the permission request: once every requested
 * permission is granted, the fragment starts taking a photo.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.util.PermissionUtils;

class CameraPermissionCallback implements PermissionUtils.RequestPermissionsCallback {

    final PanelFunctionListener listener;

    CameraPermissionCallback(PanelFunctionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAllPermissionsGranted() {
        listener.fragment.takePhoto();
    }

    @Override
    public void onSomePermissionDenied() {

    }
}
