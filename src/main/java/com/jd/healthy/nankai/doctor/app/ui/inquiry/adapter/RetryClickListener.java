/*
 * Retry button handler that resends a message through the holder, but only when the network is
 * available. Otherwise it shows a network error toast and returns.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class RetryClickListener implements View.OnClickListener {
    final ChattingMessageAdapter.VHMore holder;
    final TbChatMessages message;
    final int position;

    RetryClickListener(ChattingMessageAdapter.VHMore holder, TbChatMessages message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtil.isNetworkAvailable()) {
            // The toast is skipped when the adapter has no context, and nothing is resent either
            // way.
            if (holder.adapter.context != null) {
                ToastUtils.showToast(holder.adapter.context, R.string.ddtl_NETWORK_ERROR_TIPS_MSG);
            }
            return;
        }
        // position is the row captured when this listener was created.
        holder.resendMessage(message, position);
    }
}
