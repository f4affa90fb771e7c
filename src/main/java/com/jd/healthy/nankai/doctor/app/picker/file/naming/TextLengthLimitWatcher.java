/*
 * Keeps an EditText's text within maxLength, as measured by StringUtils.displayWidth, by deleting
 * characters just before the cursor after each edit. Only afterTextChanged does any work.
 */
package com.jd.healthy.nankai.doctor.app.picker.file.naming;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框字符数控制
 */
public class TextLengthLimitWatcher implements TextWatcher
{
    private int maxLength;
    private EditText editText;

    public TextLengthLimitWatcher(int maxLength, EditText editText)
    {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        int index = editText.getSelectionEnd();
        // The watcher is detached while editing, because each s.delete would otherwise call
        // afterTextChanged again from inside itself.
        editText.removeTextChangedListener(this);
        while (StringUtils.displayWidth(s.toString()) > maxLength)
        {
            // Deletion walks back from the cursor, so input typed mid-text is what gets removed;
            // at index 0 the loop stops even if the text is still over the limit.
            if (index > 0)
            {
                s.delete(index - 1, index);
                index -= 1;
            }
            else
            {
                break;
            }
        }
        editText.setSelection(index);
        editText.addTextChangedListener(this);
    }
}
