/*
 * Loads three typefaces from app assets on first request and keeps each in a static field for
 * later calls. Each getter returns the cached value without locking once it is set. Otherwise it
 * locks on the class, checks again and loads the font, so concurrent first calls create only one
 * Typeface. The fields are volatile so that other threads see the finished object. The context is
 * used only for the first load.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.graphics.Typeface;

public class FontCache {
    private static volatile Typeface hyQiHei45Typeface = null;
    private static volatile Typeface hyQiHei55Typeface = null;
    private static volatile Typeface hyQiHei70Typeface = null;

    public static Typeface getHyQiHei45(Context context) {
        if (hyQiHei45Typeface != null) return hyQiHei45Typeface;
        //double check
        synchronized (FontCache.class) {
            if (hyQiHei45Typeface == null) {
                hyQiHei45Typeface = Typeface.createFromAsset(context.getAssets(), "font/HYQiHei-45S.ttf");
            }
            return hyQiHei45Typeface;
        }
    }

    public static Typeface getHyQiHei55(Context context) {
        if (hyQiHei55Typeface != null) return hyQiHei55Typeface;
        //double check
        synchronized (FontCache.class) {
            if (hyQiHei55Typeface == null) {
                hyQiHei55Typeface = Typeface.createFromAsset(context.getAssets(), "font/HYQiHei-55S.ttf");
            }
            return hyQiHei55Typeface;
        }
    }

    public static Typeface getHyQiHei70(Context context) {
        if (hyQiHei70Typeface != null) return hyQiHei70Typeface;
        //double check
        synchronized (FontCache.class) {
            if (hyQiHei70Typeface == null) {
                hyQiHei70Typeface = Typeface.createFromAsset(context.getAssets(), "font/HYQiHei-70S.ttf");
            }
            return hyQiHei70Typeface;
        }
    }
}
