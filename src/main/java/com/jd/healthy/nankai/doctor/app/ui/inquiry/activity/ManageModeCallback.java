/*
 * Restyles ResponseSpeechActivity's delete button as the quick-reply adapter's selection changes
 * in manage mode: blue when something is selected, gray otherwise. Select-all changes also update
 * the all-check icon, and total-count changes are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickReplyResponseAdapter;

class ManageModeCallback implements QuickReplyResponseAdapter.ManageQuickReplyInterface {
    final ResponseSpeechActivity activity;
    ManageModeCallback(ResponseSpeechActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSelectedCountChanged(int count) {
        // A count of 0 gives the gray shape, and any positive count, such as 1, gives the blue
        // one.
        this.activity.deleteButton
                .setBackground(count > 0 ?
                        activity.getResources().getDrawable(R.drawable.btn_shape_able_blue_3dp)
                        : activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
    }

    @Override
    public void onAllSelectedChanged(boolean isSelected) {
        this.activity.deleteButton
                .setBackground(isSelected ?
                        activity.getResources().getDrawable(R.drawable.btn_shape_able_blue_3dp)
                        : activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));

        // Keeps the select-all icon's selected state matching the adapter's all-selected flag.
        this.activity.allCheckIcon.setSelected(isSelected);
    }

    @Override
    public void onTotalCountChanged(int count) {

    }
}
