package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;

/**
 * Forwards the start of a drag from the touch helper to the activity's reorderGroups.
 */
class ManageGroupsDragCallback implements MyItemTouchHelperGroupCallback.DragInterface {
    final ManageReplyGroupsActivity activity;

    ManageGroupsDragCallback(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStarted() {
        activity.reorderGroups();
    }
}
