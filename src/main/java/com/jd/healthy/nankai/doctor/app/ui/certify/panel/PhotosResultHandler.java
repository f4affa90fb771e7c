/*
 * Reads the string list stored under "result" in a successful picker result and passes it to the
 * wrapped MiddleSuccessResultHandler, which decides what to do with the picked paths.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;

import java.util.ArrayList;

class PhotosResultHandler implements BaseForResultActivity.SuccessResultHandler {
    final CertifyStep1Panel panel;
    final CertifyStep2Panel.MiddleSuccessResultHandler handler;


    PhotosResultHandler(CertifyStep1Panel panel,
                        CertifyStep2Panel.MiddleSuccessResultHandler handler) {
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public void handle(Intent data) {
        // The list is passed on as is, so the handler decides which entries it uses.
        ArrayList<String> photos = data.getStringArrayListExtra("result");
        handler.onImagesPicked(photos);
    }
}
