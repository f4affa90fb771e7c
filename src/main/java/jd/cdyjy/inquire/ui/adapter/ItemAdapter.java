/*
 * Base list adapter that holds rows in a shared items list and builds their views through a
 * view-holder pattern. getView asks the subclass for a new VH and row view only when no recycled
 * view is passed, calls initView once, and stores the holder as the view's tag. After that,
 * bindData runs with getItem(position) each time the row is shown. Most mutators call
 * notifyDataSetChanged, but the Quietly variants, resetItems, insertItem and setItem change data
 * without it, so the list does not redraw until the adapter is notified.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressWarnings("rawtypes")
public abstract class ItemAdapter extends BaseAdapter {
    private static int DEFAULT_CAPACITY = 100;
    /**
     * Starts as a Vector with room for 100; it is public, and setItems can swap it for the
     * caller's plain list.
     */
    public List<Object> items = new Vector<>(DEFAULT_CAPACITY);
    public Activity activity;
    protected LayoutInflater inflater;

    public ItemAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 刷新界面
     *
     * @param list items
     */
    public void refreshItems(ArrayList<Object> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 刷新数据，但不刷新界面
     *
     * @param list items
     */
    public void resetItems(ArrayList<Object> list) {
        items.clear();
        items.addAll(list);
    }

    /**
     * 替换数据列表并刷新界面
     */
    public void setItems(ArrayList<Object> items) {
        if (this.items != items) {
            this.items.clear();
        }
        // Empties the held list first unless it is the passed list, then keeps the new list by
        // reference without copying it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list or an out-of-range position, so bindData can receive
        // null.
        return items.size() > 0 && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = createViewHolder(position);
            convertView = createView(position, parent);
            // When a subclass returns no view, getView returns null and no holder is tagged.
            if (convertView == null) {
                return null;
            }
            holder.initView(convertView, position);
            convertView.setTag(holder);
        } else {
            // A recycled view must carry the VH tagged when it was created.
            holder = (VH) convertView.getTag();
        }
        if (holder != null) {
            holder.bindData(getItem(position), position);
        }
        return convertView;
    }

    /**
     * 清空并刷新界面
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * 刷新数据，但不刷新界面
     */
    public void clearItemsQuietly() {
        items.clear();
    }

    public void addItemQuietly(Object item) {
        items.add(item);
    }

    /**
     * 删除元素并刷新界面
     */
    public void removeItem(Object item) {
        if (item != null) {
            // List.remove(Object) drops only the first equal element, and the list is redrawn even
            // when nothing matched.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据，但不刷新界面
     */
    public void insertItem(int position, Object item) {
        // Valid positions run from 0 to size inclusive; any other position makes List.add throw
        // IndexOutOfBoundsException.
        items.add(position, item);
    }

    /**
     * 刷新数据，但不刷新界面
     */
    public void setItem(int position, Object item) {
        // Out-of-range positions are ignored without any error.
        if (items.size() > 0 && position >= 0 && position < items.size()) {
            items.set(position, item);
        }
    }

    /**
     * 替换一个元素 刷新界面
     *
     * @param oldItem old item
     * @param newItem new item
     */
    public void replaceItem(Object oldItem, Object newItem) {
        int size = items.size();
        // indexOf matches by equals, and a missing item leaves the list unchanged but still
        // redraws. For example, with oldItem at index 2 of five items, it is removed and newItem
        // is inserted back at index 2.
        int i = items.indexOf(oldItem);
        if (i < 0 || i >= size) {
        } else {
            items.remove(oldItem);
            items.add(i, newItem);
        }
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        if (items.size() > 0 && position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }


    public List<Object> getItems() {
        return items;
    }

    protected abstract View createView(int position, ViewGroup parent);

    /**
     * create local holder
     *
     * @return VH
     */
    protected abstract VH createViewHolder(int position);

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever rows shift.
        return position;
    }

    public abstract class VH {
        protected VH() {
        }

        public abstract void initView(View convertView, int position);

        public abstract void bindData(Object data, int position);
    }

}
