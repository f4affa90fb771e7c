/*
 * Gates department editing on a Boolean that says whether the item is already under review. False
 * opens DepartmentChooseActivity for a result, and true only shows a toast. The chooser is set up
 * from the current first and second department ids in AppConfig.docInfo, and its result goes to
 * DepartmentPickResultHandler.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.department.DepartmentChooseOptionFactory;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DepartmentSelectSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final NewDocInfoActivity activity;

    DepartmentSelectSubscriber(NewDocInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean queued) {
        if (!queued) {
            Intent intent = new Intent(activity, DepartmentChooseActivity.class);
            // Both ids are turned into strings before the option factory builds the
            // "req_base_config" extra.
            intent.putExtra("req_base_config",
                    DepartmentChooseOptionFactory.create(
                            String.valueOf(AppConfig.docInfo.firstDepartmentId),
                            String.valueOf(AppConfig.docInfo.secondDepartmentId)));

            activity.startActivityWithResultHandler(intent, new DepartmentPickResultHandler(this));
        } else {
            ToastUtils.show(activity, "该信息正在审核，暂不可编辑");
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}
