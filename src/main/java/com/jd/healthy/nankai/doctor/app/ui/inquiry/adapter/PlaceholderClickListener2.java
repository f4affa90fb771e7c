package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

class PlaceholderClickListener2 implements View.OnClickListener {
    final ChattingMessageAdapter adapter;

    PlaceholderClickListener2(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing when clicked; the view still receives the click.
     */
    @Override
    public void onClick(View v) {
    }
}
