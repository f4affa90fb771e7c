/*
 * Handles a click on the welfare-note view: it hides the view first, then asks the owning
 * ChattingDialogueFragment to open welfare sending.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.widgets.JDSendWelfareNoteView;

class WelfareNoteClickListener implements JDSendWelfareNoteView.OnSendWelfareActionClickListener {
    final ChattingDialogueFragment fragment;

    WelfareNoteClickListener(ChattingDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendWelfareClick(JDSendWelfareNoteView view) {
        view.hide();
        fragment.openWelfareSending();
    }
}
