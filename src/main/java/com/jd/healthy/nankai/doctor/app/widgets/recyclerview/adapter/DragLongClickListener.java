/*
 * Starts an ItemTouchHelper drag when an item view is long-pressed, as long as the adapter has a
 * touch helper and dragging is enabled.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;

/**
 * 拖拽
 */
class DragLongClickListener implements View.OnLongClickListener {
    final BaseItemDraggableAdapter adapter;

    DragLongClickListener(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemTouchHelper != null && adapter.itemDragEnabled) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)
                    v.getTag(R.id.BaseQuickAdapter_viewholder_support);
            adapter.itemTouchHelper.startDrag(viewHolder);
        }
        // The long press is consumed even when no drag starts, so no other long-click handling
        // runs.
        return true;
    }
}
