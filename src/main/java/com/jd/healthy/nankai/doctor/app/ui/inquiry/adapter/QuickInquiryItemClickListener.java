/*
 * Passes a tap on a quick inquiry row to the adapter's click listener, along with the adapter, the
 * position and the matching bean.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


class QuickInquiryItemClickListener implements View.OnClickListener {
    final QuickInquiryListAdapter.QuickInquiryItemViewHolder holder;
    final QuickInquiryListAdapter adapter;

    QuickInquiryItemClickListener(QuickInquiryListAdapter.QuickInquiryItemViewHolder holder, QuickInquiryListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        // The position is read at tap time. The tap is dropped when there is no position or no
        // listener, or when the position is past the end of the bean list.
        if (position != RecyclerView.NO_POSITION && adapter.clickListener != null && position < adapter.beans.size()) {
            adapter.clickListener.onInquiryClick(adapter, position, adapter.beans.get(position));
        }
    }
}
