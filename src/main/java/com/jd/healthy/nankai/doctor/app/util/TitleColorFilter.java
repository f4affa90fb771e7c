/*
 * Filter that stores, in NotificationColorUtils.dummyTitleColor, the text colour of any TextView
 * showing the placeholder title. When several views match, the last one visited wins.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.view.View;
import android.widget.TextView;

final class TitleColorFilter implements NotificationColorUtils.Filter {
    @Override
    public void accept(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if ("DUMMY_TITLE".equals(textView.getText().toString())) {
                NotificationColorUtils.dummyTitleColor = textView.getCurrentTextColor();
            }
        }
    }
}
