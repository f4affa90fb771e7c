package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by a list adapter when a row's drag handle is touched, so that its ItemTouchHelper can
 * start dragging that row.
 */
public interface ItemDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
