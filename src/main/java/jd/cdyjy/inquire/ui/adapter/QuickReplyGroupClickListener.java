/*
 * Handles a tap on a quick-reply group. It notifies the adapter's clickListener, then records the
 * tapped position as selected and redraws the group list.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

class QuickReplyGroupClickListener implements View.OnClickListener {

    final ChattingInputFunctionQuickReplyGroupAdapter adapter;
    final QuickReplyGroupDTO dto;
    final int position;

    QuickReplyGroupClickListener(ChattingInputFunctionQuickReplyGroupAdapter adapter, QuickReplyGroupDTO dto, int position) {
        this.adapter = adapter;
        this.dto = dto;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onGroupClick(adapter, dto);
            // The selection only changes when a listener exists; with none set, a tap changes
            // neither the selection nor the highlight.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
