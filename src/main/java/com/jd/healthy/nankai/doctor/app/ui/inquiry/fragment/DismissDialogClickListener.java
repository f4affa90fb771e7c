/*
 * Click listener that closes the fragment's dialog when it is showing.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ChattingDialogueFragment fragment;

    DismissDialogClickListener(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.dialog != null && this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
            // Nulling the field marks that no dialog is open. A dialog that is non-null but hidden
            // keeps its reference.
            this.fragment.dialog = null;
        }
    }
}
