/*
 * An edit text that undoes any edit that brings in characters outside an allowed set, restoring
 * the previous text and showing a toast. A text watcher records the text before each change and
 * the changed range during it. afterTextChanged then checks either the whole new text, when it
 * grew by more than one char, or only the inserted range. The filtering flag keeps the restoring
 * setText from being checked again by the same watcher.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.jd.healthy.nankai.doctor.R;

public class ContainsEmojiEditText extends AppCompatEditText {

    String lastText;
    int lastLength;
    int changeStart;
    int changeCount;
    Context context;

    /**
     * True only while the watcher itself calls setText.
     */
    boolean filtering = false;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;

        addEmojiFilter();

    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addEmojiFilter();
    }

    private void addEmojiFilter(){


        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {


                if (filtering){
                    return;
                }

                String currentText = s.toString();
                int currentLength = s.length();

                // Growth of two or more chars checks the whole text, for example 3 chars becoming
                // 5 after pasting "ab". A character stored as a surrogate pair also adds two
                // chars, so it lands here too.
                if (currentLength - lastLength > 1) {  // 粘贴

                    if (ContainsEmojiEditText.containsEmoji(currentText)) { // 含有emoji,用lastText

                        filtering = true;
                        setText(lastText);
                        filtering = false;
                        Toast.makeText(context, context.getResources().getString(R.string.text_contains_unsupported_charaters), Toast.LENGTH_SHORT).show();


                    } else {
                        lastText = currentText;
                    }

                } else { // 单个字符

                    // Here the text grew by at most one char. Only growth is checked, and only the
                    // inserted range from changeStart to changeStart + changeCount, so deletions
                    // and same-length replacements are accepted as they are.
                    char[] inputArray = currentText.toCharArray();

                    if (inputArray.length > lastText.toCharArray().length) {
                        if (ContainsEmojiEditText.containsEmoji(currentText.substring(changeStart, changeStart + changeCount))) {
                            filtering = true;
                            setText(lastText);
                            filtering = false;
                            Toast.makeText(context, context.getResources().getString(R.string.text_unsupported_characters), Toast.LENGTH_SHORT).show();
                        }else {
                            lastText = currentText;
                        }
                    } else {
                        lastText = currentText;
                    }

                }
            }
        });
    }

    /**
     * Returns true at the first char that isAllowedChar rejects; an empty string returns false.
     */
    public static boolean containsEmoji(String inputString){

        char[] inputArray = inputString.toCharArray();

        for (int i=0;i<inputArray.length;i++){
            char c = inputArray[i];
            if (!isAllowedChar(c)){
                return true;
            }
        }

        return false;
    }

    /**
     * Accepts NUL, tab, LF, CR, 0x20-0xD7FF and 0xE000-0xFFFD. Surrogate halves (0xD800-0xDFFF)
     * fall outside these ranges, so any character stored as a surrogate pair, as most emoji are,
     * is rejected. Other control characters below 0x20 are rejected too.
     */
    private static boolean isAllowedChar(char in) {
        return in == 0x0 || in == 0x9 || in == 0xA || in == 0xD || (in >= 0x20 && in <= 0xD7FF)
                || (in >= 0xE000 && in <= 0xFFFD) || (in >= 0x10000 && in <= 0x10FFFF);
    }
}
