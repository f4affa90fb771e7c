/*
 * Starts a drag of the captured row through the adapter's dragListener as soon as any touch event
 * reaches the view.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.MotionEvent;
import android.view.View;

class ManageGroupTouchListener implements View.OnTouchListener {
    final QuickReplyManageGroupAdapter.ViewItemHolder holder;
    final QuickReplyManageGroupAdapter adapter;

    ManageGroupTouchListener(QuickReplyManageGroupAdapter adapter, QuickReplyManageGroupAdapter.ViewItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // dragListener must already be set when a touch arrives. Returning false leaves the event
        // unconsumed, so the view's own handling still runs.
        adapter.dragListener.onStartDrag(holder);
        return false;
    }
}
