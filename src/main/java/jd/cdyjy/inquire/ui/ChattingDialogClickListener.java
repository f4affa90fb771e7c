/*
 * Dialog button handler that asks the owning chat fragment to send its callback request, whichever
 * button it is attached to.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

/**
 * 聊天回拨对话框按钮点击响应
 */
class ChattingDialogClickListener implements DialogInterface.OnClickListener {
	final FragmentChatting fragment;

	ChattingDialogClickListener(FragmentChatting fragmentChatting) {
		this.fragment = fragmentChatting;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.sendCallBackRequest();
	}
}
