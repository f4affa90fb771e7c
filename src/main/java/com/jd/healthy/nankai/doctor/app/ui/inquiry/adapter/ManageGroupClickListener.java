/*
 * Forwards a tap on a quick-reply group row to the adapter's item click listener. This happens
 * only while the adapter is in edit mode and a listener is set. Group, holder and position are
 * captured when the listener is created, so the reported position is the one from bind time.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

class ManageGroupClickListener implements View.OnClickListener {
    final QuickReplyGroupDTO group;
    final QuickReplyManageGroupAdapter.ViewItemHolder holder;
    final int position;
    final QuickReplyManageGroupAdapter adapter;

    ManageGroupClickListener(QuickReplyManageGroupAdapter adapter, QuickReplyGroupDTO group, QuickReplyManageGroupAdapter.ViewItemHolder holder, int position) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both conditions are read at tap time, so switching editMode after binding takes effect
        // without a rebind.
        if (adapter.itemClickListener != null && adapter.editMode) {
            adapter.itemClickListener.onItemClick(group, holder.itemView, position);
        }
    }
}
