/*
 * Dialog button handler that closes the chat fragment's callBackDialog, ignoring which button was
 * pressed; the fragment must have set that field before the click arrives.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

/**
 * 关闭聊天回拨对话框
 */
class ChattingDismissClickListener implements DialogInterface.OnClickListener {
	final FragmentChatting fragment;

	ChattingDismissClickListener(FragmentChatting fragmentChatting) {
		this.fragment = fragmentChatting;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.callBackDialog.dismiss();
	}
}
