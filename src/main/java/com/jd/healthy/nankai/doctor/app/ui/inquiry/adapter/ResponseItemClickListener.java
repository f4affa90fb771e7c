/*
 * Reports a tap on a quick-reply content row to the adapter's item click listener. It passes the
 * content, the row view and the position captured at bind time, and does nothing if no listener is
 * set.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

class ResponseItemClickListener implements View.OnClickListener {
    final QuickReplyGroupDTO.QuickReplyContentDTO content;
    final RecyclerView.ViewHolder holder;
    final int position;
    final QuickReplyResponseAdapter adapter;

    ResponseItemClickListener(QuickReplyResponseAdapter adapter, QuickReplyGroupDTO.QuickReplyContentDTO content, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.content = content;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so it may be assigned after the row is bound.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(content, holder.itemView, position);
        }
    }
}
