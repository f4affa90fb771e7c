/*
 * Passes a click on a quick-reply content checkbox to the adapter, which updates its selection
 * from the checkbox and the content. Clicks from views that are not CheckBoxes are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

class ResponseCheckListener implements View.OnClickListener {
    final QuickReplyGroupDTO.QuickReplyContentDTO content;
    final QuickReplyResponseAdapter adapter;

    ResponseCheckListener(QuickReplyResponseAdapter adapter, QuickReplyGroupDTO.QuickReplyContentDTO content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            CheckBox checkBox = (CheckBox)v;
            // A CheckBox toggles before its click listener runs, so updateSelection sees the new
            // checked state.
            adapter.updateSelection(checkBox, content);
        }
    }
}
