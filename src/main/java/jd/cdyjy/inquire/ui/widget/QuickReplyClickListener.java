/*
 * Inserts a chosen quick-reply phrase into the panel's message field, puts the cursor after it and
 * closes the function drawer.
 */
package jd.cdyjy.inquire.ui.widget;

import android.text.Editable;
import android.text.TextUtils;

import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;

class QuickReplyClickListener implements ChattingPanelQuickReplyFragment.OnQuickReplyStatementClickListener {
    final ChattingBottomPanel panel;

    QuickReplyClickListener(ChattingBottomPanel chattingBottomPanel) {
        panel = chattingBottomPanel;
    }

    @Override
    public void onStatementClick(String content) {
        panel.mEditTextWithPastSmiley.append(content);
        Editable editable = panel.mEditTextWithPastSmiley.getText();

        // Places the cursor at the end of the text. For example, appending "ok" to "Hi" gives
        // length 4 and cursor 4, and an empty field keeps 0.
        int position = 0;
        if (!TextUtils.isEmpty(editable)) {
            position = editable.length();
        }
        panel.mEditTextWithPastSmiley.setSelection(position);
        panel.hideFunctionDrawer(panel.sendChatMsgView);
    }
}
