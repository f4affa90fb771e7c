/*
 * Binds items of several view types by mapping each type to a layout and a BaseItemHolder class,
 * and hands binding work to per-item holders. Subclasses call addItemType to register each type
 * before any view is created. getDefItemViewType reads an item's type from getItemTypeValue, and
 * onCreateDefViewHolder inflates that type's layout. convert then finds or builds a holder keyed
 * by view type and getItemKey, and delegates to it. removeItem evicts that cached holder.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseItemHolder;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseArray<Integer> layoutIds;
    private SparseArray<Class<? extends BaseItemHolder>> holderClasses;
    /**
     * Per view type, maps each item key to the holder built for it, so one item keeps its holder
     * across rebinds.
     */
    private Map<Integer, Map<String, BaseItemHolder>> holderCache;

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    private int getLayoutId(int viewType) {
        // A type never registered through addItemType yields null here, which fails when unboxed
        // to int.
        return layoutIds.get(viewType);
    }

    /**
     * 获取Item 的类型
     */
    protected abstract int getItemTypeValue(T data);

    /**
     * 获取Item 的 key
     */
    protected abstract String getItemKey(T t);

    /**
     * 关联item类型 和 layout
     */
    protected void addItemType(int type, @LayoutRes int layoutResId, Class<? extends BaseItemHolder> holderClass) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(type, layoutResId);
        if (holderClasses == null) {
            holderClasses = new SparseArray<>();
        }
        holderClasses.put(type, holderClass);
        if (holderCache == null) {
            holderCache = new HashMap<>();
        }
        // Registering a type again replaces its cache with an empty one, dropping holders already
        // built for it.
        Map<String, BaseItemHolder> cache = new HashMap<>();
        holderCache.put(type, cache);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    protected void removeItem(T data) {
        super.removeItem(data);
        // Evicting by type and key means an item later added with the same key gets a freshly
        // built holder.
        holderCache.get(getItemTypeValue(data)).remove(getItemKey(data));
    }

    @Override
    protected int getDefItemViewType(int position) {
        T data = this.data.get(position);
        return getItemTypeValue(data);
    }

    @Override
    protected void convert(K helper, T item, int absPosition, boolean isInit) {
        String key = getItemKey(item);
        int type = helper.getItemViewType();
        BaseItemHolder holder = holderCache.get(type).get(key);
        if (holder == null) {
            try {
                // Holder classes are instantiated reflectively with this adapter as the sole argument
                Constructor<?> constructor = null;
                for (Constructor<?> c : holderClasses.get(type).getDeclaredConstructors()) {
                    Class<?>[] params = c.getParameterTypes();
                    // Matches a one-parameter constructor whose type accepts this adapter, such as
                    // the concrete subclass or any superclass of it.
                    if (params.length == 1 && params[0].isInstance(BaseMultiItemQuickAdapter.this)) {
                        constructor = c;
                        break;
                    }
                }
                // With no match the constructor stays null; the resulting exception is caught
                // below, printed, and the item is left unbound.
                constructor.setAccessible(true);
                holder = (BaseItemHolder) constructor.newInstance(BaseMultiItemQuickAdapter.this);
                holderCache.get(type).put(key, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (holder != null) {
            holder.convert(helper, item, absPosition, isInit);
        }
    }
}
