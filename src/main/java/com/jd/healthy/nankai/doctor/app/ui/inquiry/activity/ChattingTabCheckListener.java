/*
 * Forwards each check change in the radio group to ChattingActivity.selectTab with the id of the
 * newly checked button.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.widget.RadioGroup;

class ChattingTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChattingActivity activity;
    ChattingTabCheckListener(ChattingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectTab(checkedId);
    }
}
