package com.jd.healthy.nankai.doctor.app.widgets.smiley;

import android.content.Context;
import android.widget.TextView;

import jd.cdyjy.inquire.ui.util.SmileyParser;

/**
 * Shows the smileys in a chat text view's current text.
 */
public class SmileyHelper {

    public static void apply(Context context, TextView textView) {
        textView.setText(SmileyParser.getInstance().parse(textView.getText()));
    }
}
