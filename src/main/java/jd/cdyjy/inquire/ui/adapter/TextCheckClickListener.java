/*
 * Click listener bound to the chat adapter; its handler only checks the adapter's userId with
 * TextUtils.isEmpty and changes no state.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.text.TextUtils;
import android.view.View;

class TextCheckClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    TextCheckClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TextUtils.isEmpty(adapter.userId);
    }
}
