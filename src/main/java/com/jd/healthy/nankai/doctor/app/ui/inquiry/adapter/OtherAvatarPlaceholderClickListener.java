/*
 * Click listener whose onClick is empty; setting it makes the view clickable, but a tap has no
 * effect.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

class OtherAvatarPlaceholderClickListener implements View.OnClickListener {
    final ChattingMessageAdapter adapter;

    OtherAvatarPlaceholderClickListener(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
