/*
 * Footer click handler for the common-statement list that calls the adapter's onFooterClick.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

class QuickReplyAddClickListener implements View.OnClickListener {
    final ChattingInputFunctionQuickReplyCommonStatementAdapter adapter;

    QuickReplyAddClickListener(ChattingInputFunctionQuickReplyCommonStatementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // clickListener is dereferenced without a null check, so it must be set before the footer
        // can be tapped.
        adapter.clickListener.onFooterClick();
    }
}
