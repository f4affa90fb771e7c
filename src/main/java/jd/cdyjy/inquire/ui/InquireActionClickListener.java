/*
 * Dialog button handler that carries the inquiry item chosen when the dialog was built and, on any
 * button, asks the history fragment to call that patient back with it.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

/**
 * 回拨患者对话框按钮动作
 */
class InquireActionClickListener implements DialogInterface.OnClickListener {
	final FragmentInquiryHistoryDetail detail;
	final InquireBean bean;

	InquireActionClickListener(FragmentInquiryHistoryDetail fragmentInquiryHistoryDetail, InquireBean item) {
		this.detail = fragmentInquiryHistoryDetail;
		this.bean = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		detail.callBackPatient(bean);
	}
}
