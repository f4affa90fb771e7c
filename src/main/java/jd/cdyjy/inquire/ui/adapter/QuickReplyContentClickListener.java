/*
 * Passes a tapped quick-reply statement's DTO to the adapter's clickListener.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

class QuickReplyContentClickListener implements View.OnClickListener {

    final ChattingInputFunctionQuickReplyCommonStatementAdapter adapter;
    final QuickReplyGroupDTO.QuickReplyContentDTO dto;

    QuickReplyContentClickListener(ChattingInputFunctionQuickReplyCommonStatementAdapter adapter, QuickReplyGroupDTO.QuickReplyContentDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            // clickListener is read at click time, so one set after binding still receives taps;
            // while it is null, taps are dropped.
            adapter.clickListener.onStatementClick(dto);
        }
    }
}
