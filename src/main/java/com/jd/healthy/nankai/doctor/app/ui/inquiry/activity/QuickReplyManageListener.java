/*
 * Mirrors the adapter's selection changes onto the activity: the delete button's background and
 * the select-all icon.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;


import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickReplyManageGroupAdapter;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class QuickReplyManageListener implements QuickReplyManageGroupAdapter.ManageQuickReplyInterface {
    final ManageReplyGroupsActivity activity;

    QuickReplyManageListener(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTotalCountChanged(int count) {
        ToastUtils.show(activity, "" + count);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // Any selection, even a single row, gives the delete button the blue enabled shape; a
        // count of zero gives it the gray one.
        activity.deleteButton.setBackground((count > 0) ? activity.getResources().getDrawable(R.drawable.btn_shape_able_blue_3dp) : activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
    }

    @Override
    public void onAllSelectedChanged(boolean isAllSeleted) {
        // Applies the same blue or gray rule, keyed on the all-selected flag, and keeps the
        // select-all icon checked only while every row is selected.
        activity.deleteButton.setBackground((isAllSeleted) ? activity.getResources().getDrawable(R.drawable.btn_shape_able_blue_3dp) : activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
        activity.allCheckIcon.setSelected(isAllSeleted);
    }
}
