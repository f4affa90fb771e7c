/*
 * Click listener with an empty handler; a view using it accepts taps that do nothing.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    NoopClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
