package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

/** The doctor's own avatar takes taps without an action (so that they don't reach the row). */
class SelfAvatarClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;

    SelfAvatarClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
