/*
 * Filter that appends each view traverseViews visits to a list owned by the caller;
 * getColorFromLayout then scans that list for the largest text size.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.view.View;
import android.widget.TextView;

import java.util.List;

final class TextViewCollector implements NotificationColorUtils.Filter {
    final List textViews;

    TextViewCollector(List textViews) {
        this.textViews = textViews;
    }

    @Override
    public void accept(View view) {
        textViews.add((TextView) view);
    }
}
