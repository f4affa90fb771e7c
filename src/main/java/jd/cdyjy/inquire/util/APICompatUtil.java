package jd.cdyjy.inquire.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background drawable; null removes it.
 */
public class APICompatUtil {

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
