package jd.cdyjy.inquire.ui;

import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

/** When the function drawer opens, the chat list scrolls so that its last message stays seen. */
class FunctionDrawerListener implements ChattingBottomPanel.OnFunctionDrawerStateChangedListener {
    final FragmentChatting fragment;

    FunctionDrawerListener(FragmentChatting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerStateChanged(boolean isFunctionDrawerShown) {
        if (isFunctionDrawerShown) {
            fragment.refreshChatList();
        }
    }
}
