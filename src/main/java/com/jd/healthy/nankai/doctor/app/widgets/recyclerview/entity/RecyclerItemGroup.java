package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity;

/**
 * A row that heads a group of rows of type T, at a nesting level.
 */
public abstract class RecyclerItemGroup<T> {
    public abstract int getLevel();
}
