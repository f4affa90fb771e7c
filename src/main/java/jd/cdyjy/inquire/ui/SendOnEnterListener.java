/*
 * Reads the editor's current text when the input method reports a send action or a hardware Enter
 * press, and hands it to the fragment's sendNonBlankText.
 */
package jd.cdyjy.inquire.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** The keyboard's send key sends the input, as the send button does. */
class SendOnEnterListener implements TextView.OnEditorActionListener {
    final FragmentChatting fragment;
    final EditText editor;

    SendOnEnterListener(FragmentChatting fragment, EditText editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Input-method actions come with a null event, so the key checks need the null guard.
        // Enter counts only on ACTION_DOWN, so one press sends once.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            fragment.sendNonBlankText(editor.getText().toString());
            // True marks the action handled; false lets other actions take their default handling.
            return true;
        }
        return false;
    }
}
