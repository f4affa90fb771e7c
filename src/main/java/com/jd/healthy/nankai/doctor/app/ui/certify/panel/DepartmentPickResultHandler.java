/*
 * Applies the department chooser's result to an EditDoctorInfoItemPanel. On RESULT_OK it reads the
 * two picked levels from the Intent and shows the second level's name on the item. It then
 * replaces updateRequest with a new UpdateDocDepRequest that holds both levels' ids and names. Any
 * other result code leaves the panel unchanged.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocDepRequest;

class DepartmentPickResultHandler implements BaseForResultActivity.ResultHandler {
    final DepartmentCheckSubscriber subscriber;

    DepartmentPickResultHandler(DepartmentCheckSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void handle(int code, Intent data) {
        if (code == Activity.RESULT_OK) {
            // 处理结果
            DepartmentHitDTOEntity level1 = (DepartmentHitDTOEntity) data
                    .getSerializableExtra("picked_level_1");
            DepartmentHitDTOEntity level2 = (DepartmentHitDTOEntity) data
                    .getSerializableExtra("picked_level_2");

            // Only the second level's name is displayed; the first level is kept only in the
            // request.
            subscriber.panel.onItemTextChanged(level2.thirdDepartName);
            // A fresh request replaces any earlier one, so a later pick overwrites an earlier pick
            // instead of merging with it.
            subscriber.panel.updateRequest = new UpdateDocDepRequest();
            ((UpdateDocDepRequest) subscriber.panel.updateRequest).firstDepartmentId =
                    level1.thirdDepartId;
            ((UpdateDocDepRequest) subscriber.panel.updateRequest).firstDepartmentName =
                    level1.thirdDepartName;
            ((UpdateDocDepRequest) subscriber.panel.updateRequest).secondDepartmentId =
                    level2.thirdDepartId;
            ((UpdateDocDepRequest) subscriber.panel.updateRequest).secondDepartmentName =
                    level2.thirdDepartName;
        }
    }
}
