package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder;

/**
 * A BaseItemHolder that keeps the adapter it binds for.
 */
public abstract class MultiItemConverter<A, K extends BaseViewHolder, T> extends BaseItemHolder<T, K> {
    protected final A adapter;

    public MultiItemConverter(A adapter) {
        this.adapter = adapter;
    }
}
