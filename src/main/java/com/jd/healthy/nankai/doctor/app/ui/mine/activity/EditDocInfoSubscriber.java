/*
 * Gates editing of a text field on whether it is under review. When it is not,
 * EditDoctorInfoItemActivity opens with the selected field type and its current text. The result
 * of that activity goes to NoopResultHandler.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class EditDocInfoSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final NewDocInfoActivity activity;

    EditDocInfoSubscriber(NewDocInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean queued) {
        if (!queued) {
            Intent intent = new Intent(activity, EditDoctorInfoItemActivity.class);
            intent.putExtra("REQUEST_TYPE_KEY", activity.selectedType);
            // The current text is trimmed before it is sent, so "  Cardiology " is passed as
            // "Cardiology".
            intent.putExtra("DATA_EXTRA_NAME", activity.selectedView.getText().toString().trim());
            activity.startActivityWithResultHandler(intent, new NoopResultHandler(this));
        } else {
            ToastUtils.show(activity, "该信息正在审核，暂不可编辑");
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}
