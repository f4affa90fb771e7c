package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over plain objects. A row's view comes from createView and gets a VH from
 * createViewHolder, both given the row's position; the holder is kept in the view's tag and
 * binds the item at each position.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Activity activity;
    protected List<Object> items = new ArrayList<>();

    public BaseListAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<Object> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        items.add(item);
    }

    public void insertItem(int position, Object item) {
        items.add(position, item);
    }

    public void removeItem(Object item) {
        items.remove(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null || !(convertView.getTag() instanceof VH)) {
            convertView = createView(position, parent);
            holder = createViewHolder(position);
            holder.initView(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        holder.bindData(getItem(position), position);
        return convertView;
    }

    protected abstract View createView(int position, ViewGroup parent);

    protected abstract VH createViewHolder(int position);

    /** Holds a row's views: initView finds them once, bindData fills them for each item. */
    public abstract class VH {
        public abstract void initView(View view, int position);

        public abstract void bindData(Object item, int position);
    }
}
