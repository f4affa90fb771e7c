/*
 * Handles the pick of a first-level department in DepartmentChooseActivity by loading that
 * department's sub-departments into the second list and refreshing it. The button's child index is
 * used as the index into level1Departments, so the two must keep the same order.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupScrollView;

import java.util.List;

class DepartmentItemCheckedListener implements ToggleButtonGroupScrollView.OnChildItemCheckedListener {
    final DepartmentChooseActivity activity;

    DepartmentItemCheckedListener(DepartmentChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildItemChecked(RadioButton selectedButton) {
        int index = activity.departmentLayout.indexOfChild(selectedButton);
        // An index outside level1Departments, such as -1 for a button that is not in the layout,
        // ends the handler with nothing changed.
        if (index >= activity.level1Departments.size() || index < 0)
            return;

        activity.pickedLevel1 = activity.level1Departments.get(index);
        List<DepartmentHitDTOEntity> subDepartList = activity.pickedLevel1.subDepartList;
        activity.level2Departments.clear();
        activity.level2Departments.addAll(subDepartList);
        // preselect the remembered second-level department, if any
        int defaultPos = 0;
        // Runs only when no second-level department is picked yet and config has secondary text.
        // For example, if the third sub-department's thirdDepartId matches that text, pickedLevel2
        // is set to it, defaultPos becomes 2 and the toolbar is refreshed.
        if (activity.pickedLevel2 == null &&
                !TextUtils.isEmpty(activity.config.getSecondaryText())) {
            for (int i = 0; i < subDepartList.size(); i++) {
                if (subDepartList.get(i).thirdDepartId.equals(activity.config.getSecondaryText())) {
                    activity.pickedLevel2 = subDepartList.get(i);
                    defaultPos = i;
                    activity.applyToolbarState();
                    break;
                }
            }
        }
        activity.level2Adapter.notifyDataSetChanged();
        activity.department2.scrollToPosition(defaultPos);
    }
}
