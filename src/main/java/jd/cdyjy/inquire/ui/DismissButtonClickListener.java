/*
 * View click handler for a CustomDialog button that only dismisses the given dialog, unlike
 * NegativeButtonClickListener, which calls the builder's listener first.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

/**
 * 关闭对话框的按钮监听器
 */
class DismissButtonClickListener implements android.view.View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    DismissButtonClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
