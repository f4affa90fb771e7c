/*
 * Long-click handler that only returns true; this consumes the event, so no click fires after the
 * long press.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final ChattingMessageAdapter adapter;

    ConsumeLongClickListener(ChattingMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // 长按事件
        return true;
    }
}
