/*
 * Runnable that compares where the popup's content view actually sits on screen with a target
 * point, and moves the window when they differ.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.graphics.Point;
import android.widget.PopupWindow;

final class PopupPositionUpdater implements Runnable {
    final PopupWindow popupWindow;
    final Point targetPosition;

    PopupPositionUpdater(PopupWindow popupWindow, Point targetPosition) {
        this.popupWindow = popupWindow;
        this.targetPosition = targetPosition;
    }

    @Override public void run() {
        Point actualPosition = PopupUtils.getLocationOnScreen(popupWindow.getContentView());

        if (actualPosition.x != targetPosition.x || actualPosition.y != targetPosition.y) {
            // Each axis goes to the target minus the error, e.g. target y 1200 and actual 1260
            // give deltaY 60 and y 1140, offsetting the shift.
            int deltaX = actualPosition.x - targetPosition.x;
            int deltaY = actualPosition.y - targetPosition.y;

            int x;
            if (actualPosition.x > targetPosition.x) {
                x = targetPosition.x - deltaX;
            } else {
                x = targetPosition.x - deltaX;
            }

            int y;
            if (actualPosition.y > targetPosition.y) {
                y = targetPosition.y - deltaY;
            } else {
                y = targetPosition.y - deltaY;
            }

            // Passing -1 for width and height keeps the window's current size.
            popupWindow.update(x, y, -1, -1);
        }
    }
}
