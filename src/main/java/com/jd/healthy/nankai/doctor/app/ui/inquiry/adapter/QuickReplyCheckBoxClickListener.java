/*
 * Reports a checkbox tap on a reply group row to the adapter's updateSelection, together with that
 * row's group.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

class QuickReplyCheckBoxClickListener implements View.OnClickListener {
    final QuickReplyManageGroupAdapter adapter;
    final QuickReplyGroupDTO dto;

    QuickReplyCheckBoxClickListener(QuickReplyManageGroupAdapter adapter, QuickReplyGroupDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View view) {
        // Only a CheckBox view is handled, since updateSelection needs the box itself; any other
        // view is ignored.
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            adapter.updateSelection(checkBox, dto);
        }
    }
}
