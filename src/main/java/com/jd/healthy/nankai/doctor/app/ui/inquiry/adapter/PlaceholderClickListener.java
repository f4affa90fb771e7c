/*
 * Click listener with an empty body, used where a view must accept taps without doing anything.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final ChattingMessageAdapter adapter;

    PlaceholderClickListener(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
