/*
 * Holds the row's holder, message and position, all captured when the listener is made, and uses
 * them on each tap.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** A tap on a failed message's mark sends it again, when the network is there. */
class SendFailClickListener implements View.OnClickListener {
    final ChatMessageAdapter.VHMore holder;
    final TbChatMessages msg;
    final int position;

    SendFailClickListener(ChatMessageAdapter.VHMore holder, TbChatMessages msg, int position) {
        this.holder = holder;
        this.msg = msg;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Without a network the tap only shows a retry-later toast and returns, so nothing is
        // resent.
        if (!CommonUtil.isNetworkAvailable()) {
            android.widget.Toast.makeText(v.getContext(), R.string.app_request_failed_try_again_later, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the position captured at construction.
        holder.resendMessage(msg, position);
    }
}
