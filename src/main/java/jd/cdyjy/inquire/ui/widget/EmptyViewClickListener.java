/*
 * Forwards debounced clicks on the quick-reply empty view's add action to that view's
 * onAddActionClicked; the clicked view argument and the stored binding are not used.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EmptyViewClickListener extends DebouncingOnClickListener {
    final ChattingQuickReplyEmptyView_ViewBinding binding;
    final ChattingQuickReplyEmptyView view;

    EmptyViewClickListener(ChattingQuickReplyEmptyView_ViewBinding chattingQuickReplyEmptyView_ViewBinding, ChattingQuickReplyEmptyView quickReplyEmptyView) {
        binding = chattingQuickReplyEmptyView_ViewBinding;
        view = quickReplyEmptyView;
    }

    @Override
    public void doClick(View view) {
        // Uses the captured field explicitly, because the parameter shadows the field's name.
        this.view.onAddActionClicked();
    }
}
