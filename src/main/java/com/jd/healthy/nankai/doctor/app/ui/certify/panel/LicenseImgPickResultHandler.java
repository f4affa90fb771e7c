/*
 * Unpacks a successful image picker result for a CertifyLicensePanel. It reads the "result" path
 * list from the Intent and passes a new list with the same entries to the wrapped
 * MiddleSuccessResultHandler.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;

import java.util.ArrayList;
import java.util.List;

class LicenseImgPickResultHandler implements BaseForResultActivity.SuccessResultHandler {
    final CertifyLicensePanel panel;
    final CertifyLicensePanel.MiddleSuccessResultHandler handler;

    LicenseImgPickResultHandler(CertifyLicensePanel panel, CertifyLicensePanel.MiddleSuccessResultHandler handler) {
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public void handle(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra("result");
        List<String> pickedList = new ArrayList<>();
        // The handler gets its own list, so changes it makes do not touch the Intent's list.
        pickedList.addAll(paths);

        handler.onSuccess(pickedList);
    }
}
