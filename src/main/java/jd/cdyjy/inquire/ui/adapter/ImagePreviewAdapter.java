/*
 * Lists image messages grouped by month. Each item is either a String month label or an ArrayList
 * of messages, which is shown as a three-column grid. getItemViewType and createView both branch
 * on the item's class, so a recycled view matches its item. The single holder class wires
 * whichever views exist and forwards grid taps to the ImagePreViewListener with the tapped
 * message's id.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.Iterator;

import jd.cdyjy.inquire.ui.util.MyGridView;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class ImagePreviewAdapter extends BaseListAdapter {
    private ImagePreViewListener listener;

    public ImagePreviewAdapter(Activity activity, ImagePreViewListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is for a String label and 1 for anything else, matching the two types reported by
        // getViewTypeCount.
        Object item = getItems().get(position);
        if (item instanceof String) {
            return 0;
        }
        return 1;
    }

    public interface ImagePreViewListener {
        void onImageClick(String msgId);
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        Object item = getItems().get(position);
        if (item instanceof String) {
            return LayoutInflater.from(activity).inflate(R.layout.ddtl_item_search_imageview_preview_label, parent, false);
        } else {
            // Grid views are built in code rather than inflated, and their spacing values are in
            // pixels.
            GridView gridView = new MyGridView(activity);
            gridView.setHorizontalSpacing(5);
            gridView.setNumColumns(3);
            gridView.setVerticalSpacing(5);
            return gridView;
        }
    }

    @Override
    protected VH createViewHolder(int position) {
        return new VHGridViewInfo();
    }

    class VHGridViewInfo extends VH implements AdapterView.OnItemClickListener {
        View divider;
        ChatImageAdapter gridAdapter;
        TextView monthText;

        VHGridViewInfo() {
        }

        @Override
        public void initView(View root, int position) {
            Object item = getItems().get(position);
            if (item instanceof String) {
                this.divider = root.findViewById(R.id.line_grid);
                this.monthText = root.findViewById(R.id.name);
            } else {
                GridView gridView = (GridView) root;
                // The grid adapter is created once per holder and reused when the holder is
                // initialized again.
                if (this.gridAdapter == null) {
                    this.gridAdapter = new ChatImageAdapter(activity);
                }
                gridView.setAdapter(this.gridAdapter);
                gridView.setOnItemClickListener(this);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (listener != null) {
                if (this.gridAdapter != null) {
                    // position is the index within this grid, so it selects from the grid
                    // adapter's items; the cast expects every grid item to be a TbChatMessages.
                    listener.onImageClick(((TbChatMessages) this.gridAdapter.getItems().get(position)).msgid);
                }
            }
        }

        @Override
        public void bindData(Object o, int position) {
            if (o instanceof String) {
                // A label such as "3" shows as 3 followed by 月. The first row hides its divider,
                // so nothing is drawn above the top label.
                this.monthText.setText((String) o + "月");
                if (position == 0) {
                    this.divider.setVisibility(View.GONE);
                } else {
                    this.divider.setVisibility(View.VISIBLE);
                }
            } else {
                // o must be an ArrayList. Its elements replace the grid adapter's items, in order.
                this.gridAdapter.getItems().clear();
                Iterator iterator = ((ArrayList) o).iterator();

                while (iterator.hasNext()) {
                    this.gridAdapter.addItem(iterator.next());
                }
                // One full refresh after the whole list has been copied.
                this.gridAdapter.notifyDataSetChanged();
            }
        }
    }
}
