package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.listener;

/**
 * An adapter whose rows can be moved by dragging.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
