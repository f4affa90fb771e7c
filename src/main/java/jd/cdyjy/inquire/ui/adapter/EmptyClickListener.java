/*
 * Click listener whose handler is empty; taps on a view using it have no effect.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    EmptyClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
