/*
 * Click handler for the input bar's action button that shows or hides the owner's popup through
 * ChatActionPopup.toggle.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener{


    final ChatInputView owner;

    ActionButtonClickListener(ChatInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popup.toggle();
    }
}
