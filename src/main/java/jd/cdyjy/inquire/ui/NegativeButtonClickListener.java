/*
 * View click handler for a CustomDialog negative button: it forwards the click to the builder's
 * negativeListener as BUTTON_NEGATIVE and then dismisses, so that listener must be set before any
 * click.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * 否定按钮监听器：回调后关闭对话框
 */
class NegativeButtonClickListener implements android.view.View.OnClickListener {
	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	NegativeButtonClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
