/*
 * Handles the department picker result for CertifyStep1Panel. On RESULT_OK it reads the two picked
 * levels from the intent, shows the second level's name, marks the department filled and refreshes
 * the submit state. It then copies both levels' ids and names into the panel's entity.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;

import app.doctor.util.PageStats;

class DepartmentResultHandler implements BaseForResultActivity.ResultHandler {
    final CertifyStep1Panel panel;
    DepartmentResultHandler(CertifyStep1Panel panel) {this.panel = panel;}

    @Override
    public void handle(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {

            DepartmentHitDTOEntity level1 =
                    (DepartmentHitDTOEntity) result.getSerializableExtra("picked_level_1");
            DepartmentHitDTOEntity level2 =
                    (DepartmentHitDTOEntity) result.getSerializableExtra("picked_level_2");
            // Both levels must be present. If either is missing, the panel and entity stay
            // unchanged, but the tracking event below is still sent because it sits outside this
            // check.
            if (level1 != null && level2 != null) {
                // 设置departmentId departmentName
                panel.tvDepartment.setText(level2.thirdDepartName);
                panel.departmentFilled = true;
                panel.refreshSubmitState();
                DocCerStep1Entity entity = panel.entity;
                // Each level's thirdDepartId and thirdDepartName fill the matching first or second
                // department field, while only the second level's name is displayed.
                entity.firstDepartmentId = level1.thirdDepartId;
                entity.firstDepartmentName = level1.thirdDepartName;
                entity.secondDepartmentId = level2.thirdDepartId;
                entity.secondDepartmentName = level2.thirdDepartName;
            }

            PageStats.trackEvent(panel.context, "Qualification_Department");
        }
    }
}
