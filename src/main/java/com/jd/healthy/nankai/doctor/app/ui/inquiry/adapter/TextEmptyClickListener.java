/*
 * Click listener that checks whether adapter.otherPin is empty; no action depends on the result,
 * so a tap has no visible effect.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.text.TextUtils;
import android.view.View;

class TextEmptyClickListener implements View.OnClickListener {
    final ChattingMessageAdapter adapter;

    TextEmptyClickListener(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TextUtils.isEmpty(adapter.otherPin);
    }
}
