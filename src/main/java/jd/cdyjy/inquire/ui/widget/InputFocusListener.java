/*
 * Tells the input control view's hide listener to close its extra view whenever the edit field
 * gains focus; losing focus does nothing.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;

/**
 * InputFocusListener    聚焦监听
 */
class InputFocusListener implements View.OnFocusChangeListener {
    final ChattingInputControlView view;

    InputFocusListener(ChattingInputControlView chattingInputControlView) {
        view = chattingInputControlView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.hideExtViewListener.onExtViewHide();
        }
    }
}
