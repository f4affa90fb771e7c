/*
 * Static helpers that show, place and dismiss a PopupWindow relative to an anchor or root view.
 * Most forward to showAsDropDown or showAtLocation with a fixed gravity. showFromTop and
 * showAboveAnchorWithOffset also set an animation style, and the latter measures the content first
 * so it can place the window above the anchor.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.jd.healthy.nankai.doctor.R;

public class PopupWindowUtils {

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ALTERNATE = 1;

    public static void showDropDown(PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public static void showAboveAnchor(PopupWindow popupWindow, View anchor) {
        showAboveAnchorWithOffset(popupWindow, anchor, 0, 0);
    }

    public static void showAtBottomLeft(PopupWindow popupWindow, View rootView) {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /** Show the popup window at right edge of the screen. */
    public static void showAtRightEdge(PopupWindow popupWindow, View view) {
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    /**
     * Placed at the top left and lowered by getDefaultOffset pixels.
     */
    public static void showFromTop(PopupWindow popupWindow, View rootView) {
        popupWindow.setAnimationStyle(R.style.AnimationFromTop);
        popupWindow.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, 0, getDefaultOffset());
    }

    public static void showDropDownWithOffset(final PopupWindow popupWindow, View anchor, int xOffset, int yOffset) {
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    /**
     * Measuring first gives the content height, so the window's top ends up that far above the
     * anchor's top. Example: an anchor at (40, 900) in its window, content 300px high and zero
     * offsets give (40, 600).
     */
    public static void showAboveAnchorWithOffset(final PopupWindow popupWindow, View anchor, int xOffset,int yOffset) {
        popupWindow.setAnimationStyle(R.style.AnimationUpPopup);
        popupWindow.getContentView().measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // measure in order to obtain the PopupWindow height
        final int measuredHeight = popupWindow.getContentView().getMeasuredHeight();

        // place the popupWindow above the anchor, using the anchor's location in its window
        int[] topBottomLeftRight = new int[2];
        // Index 0 receives x and index 1 receives y.
        anchor.getLocationInWindow(topBottomLeftRight);
        popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, topBottomLeftRight[0] +xOffset,
            topBottomLeftRight[1] - measuredHeight + yOffset);
    }

    public static void showAtLocationWithGravity(PopupWindow popupWindow,View anchor, int gravity, int x, int y) {
        popupWindow.showAtLocation(anchor,gravity,x,y);
    }

    public static void dismissIfShowing(PopupWindow popupWindow) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Outside touch and focus are always set together.
     */
    public static void setOutsideDismissable(PopupWindow popupWindow, boolean enableDismiss) {
        if (enableDismiss) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
    }

    /**
     * 25dp converted to pixels with the system display density and rounded; at density 2.75 this
     * gives 69.
     */
    private static int getDefaultOffset() {
        return Math.round(25 * Resources.getSystem().getDisplayMetrics().density);
    }

}
