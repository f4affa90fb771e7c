/*
 * Describes how the department chooser behaves: its title, its confirm label, a kind code and two
 * display texts. The base form, kind 1, returns the two picked department levels to the caller as
 * Intent extras and then finishes. TransferTreatmentOption overrides finishWithResult to submit a
 * transfer instead. Because the class is Serializable, it can be carried as an Intent extra.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.department;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;

import java.io.Serializable;

public class DepartmentChooseOption implements Serializable {
    @StringRes
    protected int confirmResId;
    protected String primaryText;
    protected String secondaryText;
    /**
     * 1 for this base form and 2 for TransferTreatmentOption; callers can branch on getKind.
     */
    int kind;
    @StringRes
    protected int titleResId;

    public DepartmentChooseOption(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.titleResId = R.string.title_certify_choose_department;
        this.kind = 1;
        // 0 means no confirm-label string resource is set.
        this.confirmResId = 0;
    }

    /**
     * The extras picked_level_1 and picked_level_2 carry the first- and second-level choices back
     * through setResult before the screen finishes.
     */
    public void finishWithResult(@NonNull DepartmentChooseActivity departmentChooseActivity, @NonNull DepartmentHitDTOEntity level1Choice, @NonNull DepartmentHitDTOEntity level2Choice) {
        Intent intent = new Intent();
        intent.putExtra("picked_level_1", level1Choice);
        intent.putExtra("picked_level_2", level2Choice);
        departmentChooseActivity.setResult(Activity.RESULT_OK, intent);
        departmentChooseActivity.finish();
    }

    public String getPrimaryText() {
        return this.primaryText;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public int getKind() {
        return this.kind;
    }

    public int getConfirmResId() {
        return this.confirmResId;
    }

    public int getTitleResId() {
        return this.titleResId;
    }
}
