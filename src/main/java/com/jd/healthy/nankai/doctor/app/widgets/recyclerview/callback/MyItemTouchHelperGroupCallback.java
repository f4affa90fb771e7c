package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.listener.OnItemMoveListener;

/**
 * Vertical drag-to-reorder for the quick reply lists: each move is handed to the adapter, and the
 * drag interface hears when a drag ends so the new order can be saved. Drags start from the rows'
 * handles (ItemTouchHelper.startDrag), not from a long press; rows are not swiped.
 */
public class MyItemTouchHelperGroupCallback extends ItemTouchHelper.Callback {
    private final OnItemMoveListener adapter;
    private final DragInterface dragInterface;

    public MyItemTouchHelperGroupCallback(OnItemMoveListener adapter, DragInterface dragInterface) {
        this.adapter = adapter;
        this.dragInterface = dragInterface;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Rows move only among rows of their own kind, never onto a header or footer.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragInterface != null) {
            dragInterface.onDragEnd();
        }
    }

    public interface DragInterface {
        void onDragEnd();
    }
}
