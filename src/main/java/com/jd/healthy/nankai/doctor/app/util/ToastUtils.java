/*
 * Every public method ends in the private three-argument show: resource ids are first resolved
 * with getString, the showLong overloads pass LENGTH_LONG, and every other name reaches the
 * two-argument show and so LENGTH_SHORT. The many aliases add no behaviour of their own.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts shown on the application context. The callers name the same two jobs (a text, a string
 * resource; short, or long for showLong) under several names; all end in {@link #show}.
 * An empty text shows nothing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        // The default duration for all non-long variants is chosen here.
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * The single place where the guard and the duration meet, so a change here reaches every alias
     * at once.
     */
    private static void show(Context context, CharSequence text, int duration) {
        // TextUtils.isEmpty is true for null and for length zero, so both return silently, while a
        // text of only spaces is still shown.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used, so the toast holds no reference to the calling screen.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    /**
     * This and the overloads below forward their arguments unchanged to show.
     */
    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showActivityToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void toast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void toast(Context context, int resId) {
        show(context, resId);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastResource(Context context, int resId) {
        show(context, resId);
    }
}
