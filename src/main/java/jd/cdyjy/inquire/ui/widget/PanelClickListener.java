/*
 * Passes each debounced click from a bound bottom-panel view straight to the panel's onClick,
 * along with the clicked view; the stored binding is not used.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PanelClickListener extends DebouncingOnClickListener {
    final ChattingBottomPanel_ViewBinding binding;
    final ChattingBottomPanel panel;

    PanelClickListener(ChattingBottomPanel_ViewBinding chattingBottomPanel_ViewBinding, ChattingBottomPanel bottomPanel) {
        binding = chattingBottomPanel_ViewBinding;
        panel = bottomPanel;
    }

    @Override
    public void doClick(View view) {
        panel.onClick(view);
    }
}
