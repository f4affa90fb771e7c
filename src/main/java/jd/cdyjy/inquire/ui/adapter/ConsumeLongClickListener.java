/*
 * Long-click listener that always returns true, so the long press is reported as handled and goes
 * no further.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter adapter;

    ConsumeLongClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
