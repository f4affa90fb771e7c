/*
 * Unpacks the picked image paths from a successful result Intent's "result" extra and hands them,
 * as a new list, to the intermediate handler; the panel reference is held but not used.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;

import java.util.ArrayList;
import java.util.List;

class PickedImgsResultHandler implements BaseForResultActivity.SuccessResultHandler {
    final EditDoctorInfoItemPanel panel;
    final CertifyLicensePanel.MiddleSuccessResultHandler handler;

    PickedImgsResultHandler(EditDoctorInfoItemPanel editDoctorInfoItemPanel, CertifyLicensePanel.MiddleSuccessResultHandler middleSuccessResultHandler) {
        this.panel = editDoctorInfoItemPanel;
        this.handler = middleSuccessResultHandler;
    }

    @Override
    public void handle(Intent intent) {
        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("result");
        List<String> arrayList = new ArrayList<>();
        // Iterating throws NullPointerException when the Intent has no "result" extra; an empty
        // extra passes an empty list on.
        for (String path : stringArrayListExtra) {
            arrayList.add(path);
        }
        this.handler.onSuccess(arrayList);
    }
}
