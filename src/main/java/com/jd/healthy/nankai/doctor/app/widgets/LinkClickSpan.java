/*
 * A clickable text span with two link types: TYPE_FIRST opens Navigator.openServiceAgreement and
 * TYPE_SECOND opens Navigator.openPrivacyAgreement from the stored activity. Both types are drawn
 * in one fixed blue with no underline.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.Navigator;

public class LinkClickSpan extends ClickableSpan {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    private Activity activity;
    private int type;

    public LinkClickSpan(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Any other type makes a click do nothing.
        if (type == TYPE_FIRST) {
            Navigator.openServiceAgreement(activity);
        } else if (type == TYPE_SECOND) {
            Navigator.openPrivacyAgreement(activity);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        // super applies the default link color and underline first, so the two lines after it
        // override both.
        super.updateDrawState(paint);
        paint.setColor(Color.parseColor("#3F86FF"));
        paint.setUnderlineText(false);
    }
}
