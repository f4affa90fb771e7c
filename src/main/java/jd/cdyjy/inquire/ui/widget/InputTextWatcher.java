/*
 * Re-evaluates the chat input control view's send control on each text change, testing whether the
 * field holds any non-blank character; the before and after callbacks are no-ops.
 */
package jd.cdyjy.inquire.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import jd.cdyjy.inquire.util.StringUtils;

class InputTextWatcher implements TextWatcher {
    final ChattingInputControlView view;

    InputTextWatcher(ChattingInputControlView chattingInputControlView) {
        view = chattingInputControlView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text, not the sequence passed to the callback.
        if (StringUtils.isNotAllBlankChar(view.mInputEdit.getText().toString())) {
            view.setSendRightShown(true);
        } else {
            view.setSendRightShown(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
