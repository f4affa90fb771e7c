/*
 * Holds the views of one income row. The constructor inflates item_myincome against the parent
 * without attaching it, because RecyclerView attaches rows itself. It then looks up the four text
 * views and the top dot view once, so binding code can fill them directly.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

public class IncomeItemViewholder extends BaseViewHolder {

    public TextView dateView, realView, sumView, saxView;
    public View dotTopView;
    public IncomeItemViewholder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myincome, parent,false));
        dateView = (TextView) getView(R.id.item_myincome_date);
        realView = (TextView) getView(R.id.item_myincome_real);
        sumView = (TextView) getView(R.id.item_myincome_sum);
        saxView = (TextView) getView(R.id.item_myincome_sax);
        dotTopView = getView(R.id.item_myincome_dot_top);
    }
}
