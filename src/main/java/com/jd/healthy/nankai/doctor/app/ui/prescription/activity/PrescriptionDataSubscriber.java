/*
 * Handles a prescription (RxEntity) result by updating the static MAX_RP_COUNT from its drug limit
 * when one is present, then passing the entity to the activity to fill the draft. The error hook
 * shows a toast and logs a verbose line.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;

class PrescriptionDataSubscriber extends DefaultErrorHandlerSubscriber<RxEntity> {

    final PrescriptionDetailActivity activity;

    PrescriptionDataSubscriber(PrescriptionDetailActivity prescriptionDetailActivity) {
        this.activity = prescriptionDetailActivity;
    }

    @Override
    public void onNext(RxEntity result) {
        // MAX_RP_COUNT is static and shared, so it is only overwritten when a limit arrives and
        // otherwise keeps the previous cap. fillDraftFromRx is called even when result is null.
        if (result != null && result.drugLimit != null) {
            PrescriptionDetailActivity.MAX_RP_COUNT = result.drugLimit.intValue();
        }
        activity.fillDraftFromRx(result);
    }

    @Override
    public void onErrorCompleted() {
        // The toast uses the application context rather than the activity.
        ToastUtils.showToast(activity.getApplicationContext(), "数据解析异常");
        AppLog.verbose(BaseAppCompatActivity.TAG, "ErrorCompleted");
    }
}
