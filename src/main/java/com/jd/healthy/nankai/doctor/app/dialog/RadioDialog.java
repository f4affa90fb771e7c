/*
 * A single-choice list dialog built on CommonDialog: a caption over a ListView whose RadioAdapter
 * ticks and recolours the selected row. Items and the selection are loaded into the adapter before
 * show. onCreate swaps in the radio layout, binds the caption and list, and scrolls to the
 * selection. Tapping a row marks it, reports its index to the OnRadioSelectListener and dismisses
 * the dialog, with no buttons involved.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadioDialog extends CommonDialog implements AdapterView.OnItemClickListener {
    /**
     * Copied from setItems or setItemsArray and used only to scroll the list in onCreate; the
     * adapter keeps its own copy, which drives the tick.
     */
    private int selectedIndex; // 当前选中项索引
    private ListView listView;
    private RadioAdapter adapter;
    private OnRadioSelectListener selectListener;

    public static class RadioAdapter extends BaseAdapter {
        protected Context context;
        protected List<String> items = new ArrayList<>();
        protected int selectedIndex;

        public RadioAdapter(Context context) {
            this.context = context;
            this.selectedIndex = 0;
        }

        /**
         * selected is stored as given; a value outside 0 to size - 1 matches no row, so nothing is
         * ticked.
         */
        public void setItems(List<String> items, int selected) {
            this.items.clear();
            if (items != null) this.items.addAll(items);
            this.selectedIndex = selected;
        }

        /**
         * subList(0, length) spans the whole array, so every element is copied into the adapter's
         * own list.
         */
        public void setItemsArray(String[] items, int selected) {
            this.items.clear();
            int length = (items == null) ? 0 : items.length;
            if (items != null) this.items.addAll(Arrays.asList(items).subList(0, length));
            this.selectedIndex = selected;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            // Rows are recycled: a view is inflated only when convertView is null, and its
            // ItemHolder is kept in the tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.radio_item, null);
                itemHolder = new ItemHolder();
                itemHolder.tickView = convertView.findViewById(R.id.radio_item_tick);
                itemHolder.nameView = convertView.findViewById(R.id.radio_item_name);
                itemHolder.lineView = convertView.findViewById(R.id.radio_item_line);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            String itemName = items.get(position);
            itemHolder.nameView.setText(itemName);
            // The selected row gets the checked colour and a visible tick, and every other row is
            // reset, which recycled views need.
            itemHolder.nameView.setTextColor(context.getResources().getColor(
                    (selectedIndex == position) ? R.color.filter_item_checked : R.color.global_text_color));
            itemHolder.tickView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            // The last row hides its divider, but INVISIBLE keeps its space, so all rows keep the
            // same height.
            if (position == items.size() - 1) {
                itemHolder.lineView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.lineView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class ItemHolder {
            ImageView tickView;
            TextView nameView;
            View lineView;
        }
    }

    public interface OnRadioSelectListener {
        public void onRadioSelected(int index);
    }

    public RadioDialog(Context context, OnClickListener clickListener, RadioAdapter adapter) {
        super(context, clickListener);
        // A null adapter is replaced by an empty default one, so adapter is set from construction
        // on.
        if (adapter == null) {
            adapter = new RadioAdapter(context);
        }
        this.adapter = adapter;
    }

    public void setCaption(String caption) {
        Component ic = ensureComponent(captionComponent);
        ic.text = caption;
        captionComponent = ic;
    }

    public void setCaptionRes(int captionRes) {
        setCaption(getContext().getString(captionRes));
    }

    public void setSelectedIndex(int index) {
        // Before onCreate, listView is null and n is 0, so every index is ignored; afterwards only
        // indices inside the list move the tick.
        int n = (listView == null) ? 0 : listView.getCount();
        if (index < 0 || index >= n) return;
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate first builds the common layout and calls this class's populate through
        // dynamic dispatch. The radio layout set next replaces it, and the caption is rebound to
        // its new view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radio);
        Component ic = ensureComponent(captionComponent);
        ic.textView = findViewById(R.id.radio_dialog_caption);
        captionComponent = ic;
        listView = findViewById(R.id.radio_list);
        listView.setOnItemClickListener(this);
        if (adapter == null) {
            return;
        }
        listView.setAdapter(adapter);
        listView.setSelection(selectedIndex);
        populate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row and redraws it before notifying the listener, then dismisses the
        // dialog.
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
        selectListener.onRadioSelected(position);
        dismiss();
    }

    public void setRadioSelectListener(OnRadioSelectListener listener) {
        selectListener = listener;
    }

    public void setItems(List<String> items, int selected) {
        if (adapter == null) return;
        adapter.setItems(items, selected);
        selectedIndex = selected;
    }

    public void setItemsArray(String[] items, int selected) {
        if (adapter == null) return;
        adapter.setItemsArray(items, selected);
        selectedIndex = selected;
    }

    @Override
    protected void populate() {
        // Only the caption is filled, since this layout has no message or buttons; adjustWidth
        // then sets the window to 90% of the display width without resizing any buttons.
        for (Component c : new Component[] {captionComponent}) {
            c.textView.setText(c.text);
        }
        super.adjustWidth();
    }
}
