/*
 * Turns a two-level department pick into an UpdateDocDepRequest and submits it for review. It
 * shows the submitting dialog first and leaves its dismissal to DepartmentUpdateSubscriber. It
 * reaches the activity through the DepartmentSelectSubscriber that opened the picker.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocDepRequest;

class DepartmentPickResultHandler implements BaseForResultActivity.ResultHandler {
    final DepartmentSelectSubscriber parent;

    DepartmentPickResultHandler(DepartmentSelectSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void handle(int resultCode, Intent intent) {
        // Any other result code, such as a cancelled pick, sends no request and opens no dialog.
        if (resultCode == Activity.RESULT_OK) {
            DepartmentHitDTOEntity department1 = (DepartmentHitDTOEntity) intent.getSerializableExtra("picked_level_1");
            DepartmentHitDTOEntity department2 = (DepartmentHitDTOEntity) intent.getSerializableExtra("picked_level_2");

            UpdateDocDepRequest request = new UpdateDocDepRequest();
            // Each department takes its id and name from the entity's thirdDepart fields. Both
            // extras must be present, because a missing one makes these reads throw.
            request.firstDepartmentId = department1.thirdDepartId;
            request.firstDepartmentName = department1.thirdDepartName;
            request.secondDepartmentId = department2.thirdDepartId;
            request.secondDepartmentName = department2.thirdDepartName;

            parent.activity.showSubmittingDialog();
            parent.activity.docRepository.updateWithAudit(request)
                    .subscribe(new DepartmentUpdateSubscriber(this));
        }
    }
}
