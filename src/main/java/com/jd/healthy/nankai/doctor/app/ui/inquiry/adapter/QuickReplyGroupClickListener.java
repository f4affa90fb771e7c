/*
 * Opens the reply list screen for the tapped group through Navigator, using the adapter's context.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

class QuickReplyGroupClickListener implements View.OnClickListener {
    final QuickReplyManageGroupAdapter adapter;
    final QuickReplyGroupDTO dto;

    QuickReplyGroupClickListener(QuickReplyManageGroupAdapter adapter, QuickReplyGroupDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View view) {
        // editMode is read at tap time, so in edit mode a tap on the row does nothing.
        if (!adapter.editMode) {
            Navigator.openResponseSpeech(adapter.context, this.dto);
        }
    }
}
