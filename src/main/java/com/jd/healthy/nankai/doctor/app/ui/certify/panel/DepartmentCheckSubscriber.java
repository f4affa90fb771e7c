/*
 * Receives a Boolean that says whether the doctor's department is under review. If it is, the
 * subscriber only shows a toast. If it is not, it opens DepartmentChooseActivity preselected with
 * a first-level and second-level department id. It uses the ids from the panel's pending
 * UpdateDocDepRequest when one exists, and otherwise the ids from the AppConfig doctor profile.
 * The picked result returns through DepartmentPickResultHandler, which writes into the same panel.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocDepRequest;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.department.DepartmentChooseOptionFactory;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DepartmentCheckSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final EditDoctorInfoItemPanel panel;

    DepartmentCheckSubscriber(EditDoctorInfoItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onNext(Boolean reviewing) {
        if (!reviewing) {
            // 可编辑
            Intent pickIntent = new Intent(panel.context, DepartmentChooseActivity.class);
            // The ids are converted to strings because the option factory and the request both
            // hold string ids.
            String level1 = String.valueOf(AppConfig.docInfo.firstDepartmentId);
            String level2 = String.valueOf(AppConfig.docInfo.secondDepartmentId);

            // A pending request takes priority over the stored profile. The cast requires that the
            // panel's updateRequest, when set, is an UpdateDocDepRequest.
            if (panel.updateRequest != null) {
                level1 = ((UpdateDocDepRequest) panel.updateRequest).firstDepartmentId;
                level2 = ((UpdateDocDepRequest) panel.updateRequest).secondDepartmentId;
            }

            // The panel's context must be a BaseForResultActivity for the cast just below to
            // succeed.
            pickIntent.putExtra("req_base_config",
                    DepartmentChooseOptionFactory.create(level1, level2));

            ((BaseForResultActivity) panel.context).startActivityWithResultHandler(pickIntent,
                    new DepartmentPickResultHandler(DepartmentCheckSubscriber.this));
        } else {
            ToastUtils.show(panel.context, "该信息正在审核，暂不可编辑");
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}
