/*
 * Hooks the end of an item drag to ResponseSpeechActivity.reorderContents, so the new order is
 * handled once the drag has finished.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;

class ReorderDragCallback implements MyItemTouchHelperGroupCallback.DragInterface {
    final ResponseSpeechActivity activity;
    ReorderDragCallback(ResponseSpeechActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDragEnd() {
        this.activity.reorderContents();
    }
}
