/*
 * Starts an ItemTouchHelper drag on the first touch-down of an item view when the adapter is not
 * set to drag only on long press.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;

/**
 * 拖拽
 */
class DragTouchListener implements View.OnTouchListener {
    final BaseItemDraggableAdapter adapter;

    DragTouchListener(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEventCompat.getActionMasked(event)
                == MotionEvent.ACTION_DOWN) {
            // 非长按拖拽模式下，按下即开始拖拽并消费事件
            if (!adapter.dragOnLongPress) {
                if (adapter.itemTouchHelper != null && adapter.itemDragEnabled) {
                    // The view must carry its ViewHolder under this tag id, and the helper drags
                    // that holder.
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)
                            v.getTag(R.id.BaseQuickAdapter_viewholder_support);
                    adapter.itemTouchHelper.startDrag(viewHolder);
                }
                return true;
            }
        }
        // Other actions, and every touch in long-press mode, return false so the view's own click
        // and long-click handling still run.
        return false;
    }
}
