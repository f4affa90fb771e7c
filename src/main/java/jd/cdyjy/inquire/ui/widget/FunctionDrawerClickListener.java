/*
 * Relays debounced clicks on the function drawer button to the bottom panel, typed as an
 * ImageButton.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class FunctionDrawerClickListener extends DebouncingOnClickListener {
    final ChattingBottomPanel_ViewBinding binding;
    final ChattingBottomPanel panel;

    FunctionDrawerClickListener(ChattingBottomPanel_ViewBinding chattingBottomPanel_ViewBinding, ChattingBottomPanel bottomPanel) {
        binding = chattingBottomPanel_ViewBinding;
        panel = bottomPanel;
    }

    @Override
    public void doClick(View view) {
        // Butter Knife's castParam casts the view to ImageButton; the method names and indexes
        // only build the error message if the cast fails.
        panel.onFunctionDrawerClicked(Utils.castParam(view, "doClick", 0, "onFunctionDrawerClicked", 0, ImageButton.class));
    }
}
