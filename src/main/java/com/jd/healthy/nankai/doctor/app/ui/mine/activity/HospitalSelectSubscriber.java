/*
 * Opens SearchHospitalActivity for a result when the hospital field is not under review, and
 * routes the pick to HospitalPickResultHandler. When the field is under review, a toast says it
 * cannot be edited yet. onErrorCompleted adds no handling of its own.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.ui.certify.SearchHospitalActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class HospitalSelectSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final NewDocInfoActivity activity;

    HospitalSelectSubscriber(NewDocInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean queued) {
        if (!queued) {
            activity.startActivityWithResultHandler(new Intent(activity, SearchHospitalActivity.class),
                    new HospitalPickResultHandler(this));
        } else {
            ToastUtils.show(activity, "该信息正在审核，暂不可编辑");
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}
