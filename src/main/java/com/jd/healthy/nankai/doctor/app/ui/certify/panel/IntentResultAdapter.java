/*
 * Bridges an activity result to a picker handler. It reads the "result" string-list extra from the
 * returned Intent, copies it into a new list, and passes that list to the wrapped handler's
 * onImagesPicked.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;

import java.util.ArrayList;
import java.util.List;

class IntentResultAdapter implements BaseForResultActivity.SuccessResultHandler {

    final CertifyStep2Panel panel;
    final CertifyStep2Panel.MiddleSuccessResultHandler handler;

    IntentResultAdapter(CertifyStep2Panel panel, CertifyStep2Panel.MiddleSuccessResultHandler handler) {
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public void handle(Intent rst) {
        ArrayList<String> temp = rst.getStringArrayListExtra("result");
        // The copy gives the handler its own list, separate from the one held by the Intent.
        List<String> outputs = new ArrayList<>();
        outputs.addAll(temp);

        handler.onImagesPicked(outputs);
    }
}
