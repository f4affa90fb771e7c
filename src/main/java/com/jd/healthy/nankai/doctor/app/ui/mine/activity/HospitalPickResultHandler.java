/*
 * Builds an UpdateDocHosRequest from the hospital picked in SearchHospitalActivity and submits it
 * for review. It shows the submitting dialog that HospitalUpdateSubscriber later dismisses, and it
 * ignores results that are not OK.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocHosRequest;

class HospitalPickResultHandler implements BaseForResultActivity.ResultHandler {
    final HospitalSelectSubscriber parent;

    HospitalPickResultHandler(HospitalSelectSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void handle(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            String name = intent.getStringExtra("name");
            long id = intent.getLongExtra("id", 0);

            UpdateDocHosRequest request = new UpdateDocHosRequest();
            // The id is sent as a decimal string. A pick with id 1024 gives "1024", and a result
            // with no "id" extra falls back to the default and gives "0".
            request.hospitalId = "" + id;
            request.hospitalName = name;

            parent.activity.showSubmittingDialog();
            parent.activity.docRepository.updateWithAudit(request)
                    .subscribe(new HospitalUpdateSubscriber(this));
        }
    }
}
