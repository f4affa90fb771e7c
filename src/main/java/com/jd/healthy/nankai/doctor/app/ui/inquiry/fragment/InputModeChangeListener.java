/*
 * Listens to the chat bottom panel's input-mode changes on behalf of the chatting dialogue
 * fragment, which it holds.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

class InputModeChangeListener implements ChattingBottomPanel.OnChattingInputModeChangeListener {

    final ChattingDialogueFragment fragment;

    InputModeChangeListener(ChattingDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputModeChanged(int currentMode) {

    }
}
