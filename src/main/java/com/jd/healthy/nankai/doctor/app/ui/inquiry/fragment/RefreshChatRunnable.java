/*
 * Runnable that calls ChattingDialogueFragment.scrollToBottom when it runs.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

class RefreshChatRunnable implements Runnable {
    final ChattingDialogueFragment fragment;

    RefreshChatRunnable(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void run() {
        this.fragment.scrollToBottom();
    }
}
