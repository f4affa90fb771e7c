/*
 * Converts between dp, px and sp using the context's display density, and caches the screen size
 * in static fields filled on first use. initScreenSize treats a height of 0 as not yet measured,
 * so later changes such as rotation are not picked up. getScaledHeight and getScaledWidth return 0
 * until some other method has filled the cache.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int screenWidth;
    public static int screenHeight;

    private ScreenUtils() {
        // Blocks instantiation, including instantiation by reflection.
        throw new AssertionError();
    }

    public static float dipToPx(Context context, float dpValue) {
        if (null == context) {
            // -1 signals a missing context; the rounded variant turns it into -0.5, which the cast
            // makes 0.
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    public static float dipToPxRounded(Context context, float dpValue) {
        // Example: density 2.75 and 10 dp give 27.5, and adding 0.5 then truncating gives 28.
        return (int) (dipToPx(context, dpValue) + 0.5f);
    }


    public static int pxToSp(Context context, float sp) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by the font scale density; for example, 42 px at scaledDensity 3 gives 14.
        return (int) (sp / scaledDensity + 0.5f);
    }

    public static float pxToDip(Context context, float pxValue) {
        if (null == context) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    public static float pxToDipRounded(Context context, float pxValue) {
        return (int) (pxToDip(context, pxValue) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        initScreenSize(context);
        return screenWidth;
    }

    public static void initScreenSize(Context context) {
        if (screenHeight == 0 && null != context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * 获取屏幕宽度和高度，哪一个大
     */
    public static int getLongerSide(Context context) {
        initScreenSize(context);
        return screenWidth > screenHeight ? screenWidth : screenHeight;
    }

    /**
     * 获取屏幕宽度和高度，哪一个小
     */
    public static int getShorterSide(Context context) {
        initScreenSize(context);
        return screenWidth > screenHeight ? screenHeight : screenWidth;
    }

    /**
     * 获取屏幕分辨率，单位为像素
     */
    public static String getScreenSizeString(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Reads fresh metrics without touching the cache and puts the height first, for example
        // "1920*1080".
        return dm.heightPixels + "*" + dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        initScreenSize(context);
        return screenHeight;
    }

    public static int getScaledHeight() {
        return (int) (screenHeight * 0.2375);
    }

    public static int getScaledWidth() {
        // Example: a cached width of 1080 gives 556.875, which truncates to 556.
        return (int) (screenWidth * 0.515625);
    }
}
