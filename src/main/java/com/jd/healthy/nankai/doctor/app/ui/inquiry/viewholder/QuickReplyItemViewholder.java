/*
 * Holds one quick-reply row, inflating item_quick_reply_view and exposing its title, reply text,
 * selection area, checkbox and move area as public fields. Code that uses the row fills these
 * fields and wires their listeners, because the holder adds no behaviour of its own.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

public class QuickReplyItemViewholder extends BaseViewHolder {
    public TextView titleView;
    public TextView replyView;
    public LinearLayout moveLayout;
    public LinearLayout selectedLayout;
    public CheckBox checkBox;

    public QuickReplyItemViewholder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_reply_view,parent,false));
        titleView = getView(R.id.tv_reply_title);
        replyView = getView(R.id.tv_reply);
        selectedLayout = getView(R.id.ll_selected);
        // The CheckBox is looked up by the id iv_group_check, so that view in the layout must be a
        // CheckBox or the cast fails.
        checkBox = getView(R.id.iv_group_check);
        moveLayout = getView(R.id.ll_move);
    }
}
