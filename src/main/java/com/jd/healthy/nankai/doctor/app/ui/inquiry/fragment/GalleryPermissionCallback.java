/*
 * Continues the select-picture panel action: once storage permission is granted, it opens a
 * gallery picker for the fragment with the flag true and request code 1013.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.PermissionUtils;

class GalleryPermissionCallback implements PermissionUtils.RequestPermissionsCallback {

    final PanelFunctionListener listener;

    GalleryPermissionCallback(PanelFunctionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAllPermissionsGranted() {
        ImageSelectUtils imageSelectUtils = new ImageSelectUtils(listener.fragment.getActivity());
        // The picker is built from the fragment's activity but started for the fragment itself.
        imageSelectUtils.showGalleryActivity(listener.fragment, true, 1013);
    }

    @Override
    public void onSomePermissionDenied() {

    }
}
