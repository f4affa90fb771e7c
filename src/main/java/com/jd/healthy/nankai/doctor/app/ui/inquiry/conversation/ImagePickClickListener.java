/*
 * Click handler for the send button that opens the image picker through the owning ChatInputView,
 * using the Context captured at setup.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.content.Context;
import android.view.View;

class ImagePickClickListener implements View.OnClickListener {


    final ChatInputView owner;
    final Context context;

    ImagePickClickListener(ChatInputView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.pickImage(context);
    }
}
