/*
 * Passes the image paths from a successful activity result to the wrapped
 * MiddleSuccessResultHandler.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel;

import java.util.ArrayList;

class AvatarPickResultHandler implements BaseForResultActivity.SuccessResultHandler {
    final AvatarEditActivity activity;
    final CertifyStep2Panel.MiddleSuccessResultHandler handler;

    AvatarPickResultHandler(AvatarEditActivity activity, CertifyStep2Panel.MiddleSuccessResultHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void handle(Intent data) {
        // The paths come from the "result" string-list extra. If that extra is missing,
        // getStringArrayListExtra returns null and the handler receives null.
        ArrayList<String> result = data.getStringArrayListExtra("result");
        handler.onImagesPicked(result);
    }
}
