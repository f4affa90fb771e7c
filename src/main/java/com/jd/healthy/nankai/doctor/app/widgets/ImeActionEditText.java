/*
 * An EditText that makes the soft keyboard's Enter key send an editor action instead of a line
 * break. When no action is configured on the view, it substitutes IME_ACTION_SEND, and it always
 * removes the flag that tells the IME not to use Enter for the action.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose Enter key triggers the IME action instead of a line break
 */
public class ImeActionEditText extends AppCompatEditText {

    public ImeActionEditText(Context context) {
        super(context);
    }

    public ImeActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        // Checks the view's own options rather than outAttrs, so an action set explicitly in XML
        // or code is kept.
        if ((getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_UNSPECIFIED) {
            //取消rMove掉Android默认的actionId  添加actionId=IME_ACTION_SEND  这里可以根据自己需求改
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_SEND;
        }
        // While this flag is set, the IME treats Enter as a line break, for example on multi-line
        // input.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return ic;
    }
}
