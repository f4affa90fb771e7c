package jd.cdyjy.inquire.ui.util;

import android.text.SpannableString;

/**
 * Turns a chat text into what the screens show. Smiley codes would become images here; no smiley
 * pictures ship with the app, so the text is shown as written.
 */
public class SmileyParser {

    private static final SmileyParser instance = new SmileyParser();

    public static SmileyParser getInstance() {
        return instance;
    }

    public CharSequence parse(CharSequence text) {
        return text == null ? null : new SpannableString(text);
    }
}
