package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity;

import java.util.List;

/**
 * A row that heads a group of rows of type T, at a nesting level. A list shows the group's rows
 * right after it.
 */
public abstract class RecyclerItemGroup<T> {
    public abstract int getLevel();

    /** The rows of this group, or null when it has none. */
    public abstract List<T> getSubItems();
}
