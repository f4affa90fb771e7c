/*
 * Writes the hospital chosen on the search screen back to the panel when the result is RESULT_OK.
 * It shows the name on the item and replaces updateRequest with an UpdateDocHosRequest that holds
 * the id and name.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocHosRequest;

class HospitalPickResultHandler implements BaseForResultActivity.ResultHandler {
    final HospitalCheckSubscriber subscriber;

    HospitalPickResultHandler(HospitalCheckSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void handle(int code, Intent data) {
        if (code == Activity.RESULT_OK) {
            // 处理结果
            String hosName = data.getStringExtra("name");
            // A missing id extra gives 0. The concatenation below turns it into a string, for
            // example 42 becomes "42" and a missing id becomes "0".
            long hosId = data.getLongExtra("id", 0);
            subscriber.panel.onItemTextChanged(hosName);

            subscriber.panel.updateRequest = new UpdateDocHosRequest();
            ((UpdateDocHosRequest) subscriber.panel.updateRequest).hospitalId = "" + hosId;
            ((UpdateDocHosRequest) subscriber.panel.updateRequest).hospitalName = hosName;
        }
    }
}
