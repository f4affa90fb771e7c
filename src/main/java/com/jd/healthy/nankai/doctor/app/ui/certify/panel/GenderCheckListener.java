/*
 * Reacts to a selection in the gender radio group. It marks gender filled, refreshes the submit
 * state, and records sex on the panel's entity as 1 for the man button or 2 for the woman button.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.jd.healthy.nankai.doctor.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

    final CertifyStep1Panel panel;

    GenderCheckListener(CertifyStep1Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any checked id counts as filled. An id matching neither button leaves entity.sex at its
        // previous value.
        panel.genderFilled = true;
        panel.refreshSubmitState();

        if (checkedId == R.id.rb_gender_man) {
            panel.entity.sex = 1;
        } else if (checkedId == R.id.rb_gender_woman) {
            panel.entity.sex = 2;
        }
    }
}
