/*
 * Makes a tap anywhere on a reply group row act as a tap on its checkbox. performClick toggles the
 * box and runs its click listener.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

class QuickReplyItemClickListener implements View.OnClickListener {
    final QuickReplyManageGroupAdapter adapter;
    final QuickReplyManageGroupAdapter.ViewItemHolder holder;

    QuickReplyItemClickListener(QuickReplyManageGroupAdapter adapter, QuickReplyManageGroupAdapter.ViewItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.holder.checkBox.performClick();
    }
}
