/*
 * Accepts input only when it is non-empty and fully matches Android's email address pattern; null
 * or "" gives false.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.text.TextUtils;
import android.util.Patterns;

public final class ValidateUtils {

    private ValidateUtils() {
    }

    public static boolean isValidEmail(CharSequence input) {
        return !TextUtils.isEmpty(input) && Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }
}
