/*
 * Begins dragging the captured row on any touch event, but only when the adapter has a drag
 * listener.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ResponseTouchListener implements View.OnTouchListener {
    final RecyclerView.ViewHolder holder;
    final QuickReplyResponseAdapter adapter;

    ResponseTouchListener(QuickReplyResponseAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter.dragListener != null) {
            adapter.dragListener.onStartDrag(holder);
        }
        // Returning false lets the touch continue to the view's other handlers, such as its click
        // listener.
        return false;
    }
}
