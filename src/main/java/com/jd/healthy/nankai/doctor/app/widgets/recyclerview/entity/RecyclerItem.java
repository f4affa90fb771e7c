package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity;

/**
 * A row of a list with several row types.
 */
public interface RecyclerItem {
    int getItemType();
}
