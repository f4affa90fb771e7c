/*
 * Turns the fetched first-level department list into radio buttons inside a new vertical
 * LinearLayout, adds that layout to the activity's department1 view, then applies a default
 * selection. The default is the entry whose thirdDepartId equals the option's primary text, and
 * index 0 otherwise. A default past index 0 is also scrolled into view once layout has run. An
 * error builds nothing.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

import java.util.List;

class DepartmentListSubscriber extends DefaultErrorHandlerSubscriber<List<DepartmentHitDTOEntity>> {
    final DepartmentChooseActivity activity;

    DepartmentListSubscriber(DepartmentChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<DepartmentHitDTOEntity> hitDepartments) {
        // Button index i corresponds to list index i, which the default lookup below relies on.
        activity.level1Departments = hitDepartments;
        RadioButton button;
        activity.departmentLayout = new LinearLayout(activity);
        activity.departmentLayout.setOrientation(LinearLayout.VERTICAL);
        activity.departmentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < activity.level1Departments.size(); i++) {
            button = new RadioButton(activity);
            // setTextSize with a plain number uses sp. The padding is 20dp on the left, 15dp at
            // top and bottom and 0 on the right, converted to pixels and truncated by the int
            // cast.
            button.setTextSize(16);
            button.setTextColor(ContextCompat.getColorStateList(DoctorHelperApplication.getApp(), R.color.department_color_selector));
            button.setPadding((int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 20),
                    (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 15),
                    0, (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 15));
            // Removing the radio circle leaves the background drawable and the color selector as
            // the only visible checked state.
            button.setButtonDrawable(null);
            button.setBackgroundResource(R.drawable.department1_radio_bg);
            button.setText(activity.level1Departments.get(i).thirdDepartName);
            activity.departmentLayout.addView(button);
        }

        activity.department1.addView(activity.departmentLayout);
        int defIndex = 0;
        // Example: if the primary text equals the thirdDepartId of the third entry, defIndex
        // becomes 2. If the primary text is empty or nothing matches, it stays 0. The loop stops
        // at the first match.
        if (!TextUtils.isEmpty(activity.config.getPrimaryText())) {
            for (int i = 0; i < activity.level1Departments.size(); i++) {
                if (activity.level1Departments.get(i).thirdDepartId.equals(activity.config.getPrimaryText())) {
                    defIndex = i;
                    break;
                }
            }
        }

        View view = activity.departmentLayout.getChildAt(defIndex);
        // The default is applied through department1's own onClick handler, not by checking the
        // button directly.
        activity.department1.onClick(view);
        // The scroll is posted only when the default is not at index 0, since the first item is
        // already visible.
        if (defIndex != 0) {
            // Posting defers the scroll to a later main-thread pass, after the new buttons have
            // been laid out, so getTop returns a measured offset.
            activity.department1.post(new ScrollToViewRunnable(this, view));
        }
    }

    /**
     * On error no buttons are built, and department1 keeps whatever it held before.
     */
    @Override
    public void onErrorCompleted() {

    }
}
