/*
 * Swaps the bottom panel between its drawer switch and its send button as the message text
 * changes.
 */
package jd.cdyjy.inquire.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PanelTextWatcher implements TextWatcher {
    final ChattingBottomPanel panel;

    PanelTextWatcher(ChattingBottomPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        panel.functionDrawerSwitchView.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.INVISIBLE);
        // Derived from the switch's new visibility, so exactly one of the two is visible: empty
        // text shows the switch, and any text shows the send view.
        panel.sendChatMsgView
                .setVisibility(panel.functionDrawerSwitchView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
