/*
 * Receives the chat bottom panel's drawer open and close changes for a ChattingDialogueFragment,
 * but the callback takes no action for either state.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

class FunctionDrawerListener implements ChattingBottomPanel.OnFunctionDrawerStateChangedListener {
    final ChattingDialogueFragment fragment;

    FunctionDrawerListener(ChattingDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerStateChanged(boolean isOpen) {
    }
}
