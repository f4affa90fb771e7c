/*
 * Makes a tap anywhere on a quick-reply row act like a tap on its checkbox.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

class ResponseHolderClickListener implements View.OnClickListener {
    final QuickReplyResponseAdapter.ViewHolder holder;
    final QuickReplyResponseAdapter adapter;

    ResponseHolderClickListener(QuickReplyResponseAdapter adapter, QuickReplyResponseAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // performClick toggles the checkbox and runs its own click listener, keeping the selection
        // logic in a single place.
        holder.checkBox.performClick();
    }
}
