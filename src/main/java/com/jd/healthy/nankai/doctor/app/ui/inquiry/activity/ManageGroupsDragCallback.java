package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;

/**
 * Forwards the end of a drag from the touch helper to the activity's reorderGroups, so the new
 * order is saved.
 */
class ManageGroupsDragCallback implements MyItemTouchHelperGroupCallback.DragInterface {
    final ManageReplyGroupsActivity activity;

    ManageGroupsDragCallback(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragEnd() {
        activity.reorderGroups();
    }
}
