/*
 * Dialog button handler for the inquiry history screen that dismisses the fragment's dialog field,
 * not the DialogInterface passed in, for any button.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

/**
 * 关闭历史问诊记录界面的对话框
 */
class HistoryDismissClickListener implements DialogInterface.OnClickListener {
	final FragmentInquiryHistoryDetail detail;

	HistoryDismissClickListener(FragmentInquiryHistoryDetail fragmentInquiryHistoryDetail) {
		this.detail = fragmentInquiryHistoryDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		detail.dialog.dismiss();
	}
}
