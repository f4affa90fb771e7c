/*
 * Unpacks a successful image picker result for a CertifyOnlinePanel. It reads the "result" path
 * list from the Intent and passes a new list with the same entries to the wrapped
 * MiddleSuccessResultHandler.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;

import java.util.ArrayList;
import java.util.List;

class OnlineImgPickResultHandler implements BaseForResultActivity.SuccessResultHandler {
    final CertifyOnlinePanel panel;
    final CertifyOnlinePanel.MiddleSuccessResultHandler handler;

    OnlineImgPickResultHandler(CertifyOnlinePanel panel, CertifyOnlinePanel.MiddleSuccessResultHandler handler) {
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public void handle(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra("result");
        List<String> pickedList = new ArrayList<>();
        // The handler receives its own list, so changes it makes do not touch the Intent's list.
        pickedList.addAll(paths);

        handler.onSuccess(pickedList);
    }
}
