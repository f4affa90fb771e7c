package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder;

/**
 * Binds one item type of a BaseMultiItemQuickAdapter; made by the adapter with the adapter as
 * the only argument.
 */
public abstract class BaseItemHolder<T, K extends BaseViewHolder> {

    public abstract void convert(K helper, T item, int position, boolean isInit);
}
