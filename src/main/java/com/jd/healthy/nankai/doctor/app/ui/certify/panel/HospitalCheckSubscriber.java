/*
 * Receives a Boolean that says whether the doctor's hospital is under review. If it is not, it
 * opens SearchHospitalActivity through the panel's host activity, and HospitalPickResultHandler
 * receives the result. If it is, it shows a toast and opens nothing.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.ui.certify.SearchHospitalActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class HospitalCheckSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final EditDoctorInfoItemPanel panel;

    HospitalCheckSubscriber(EditDoctorInfoItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onNext(Boolean reviewing) {
        // The hosting context must be a BaseForResultActivity, or the cast below throws a
        // ClassCastException.
        if (!reviewing) {
            // 可编辑
            Intent pickHosIntent = new Intent(panel.context, SearchHospitalActivity.class);
            ((BaseForResultActivity) panel.context).startActivityWithResultHandler(pickHosIntent,
                    new HospitalPickResultHandler(HospitalCheckSubscriber.this));
        } else {
            ToastUtils.show(panel.context, "该信息正在审核，暂不可编辑");
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}
