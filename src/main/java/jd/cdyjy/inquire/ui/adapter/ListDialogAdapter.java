/*
 * Supplies plain-text rows for a list dialog on top of BaseListAdapter. createView inflates the
 * row layout through the activity's inflater service. createViewHolder returns a holder whose
 * initView finds the row's text view and whose bindData writes the item into it.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

public class ListDialogAdapter extends BaseListAdapter {

    public ListDialogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseListAdapter.VH createViewHolder(int viewType) {
        return new VHMore();
    }

    @Override
    protected View createView(int viewType, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        view = mInflater.inflate(R.layout.ddtl_item_list_dialog, null);
        return view;
    }

    private class VHMore extends BaseListAdapter.VH {
        TextView textView;

        @Override
        public void initView(View view, int position) {
            if (view != null)
                textView = view
                        .findViewById(R.id.item_list_dialog_text);
        }

        @Override
        public void bindData(Object item, int position) {
            if (item != null) {
                // Items must be Strings; any other type throws ClassCastException here. A null
                // item leaves the row's previous text in place.
                String ditem = (String) item;
                textView.setText(ditem);
            }
        }
    }

}
