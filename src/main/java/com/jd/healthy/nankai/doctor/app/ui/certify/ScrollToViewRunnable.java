/*
 * Scrolls the activity's department1 view vertically to the given child's top offset.
 * DepartmentListSubscriber posts it so the offset is read after layout.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

class ScrollToViewRunnable implements Runnable {
    final View view;
    final DepartmentListSubscriber outer;

    ScrollToViewRunnable(DepartmentListSubscriber outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        int top = view.getTop();
        // The horizontal scroll stays at 0, so only the vertical position changes.
        outer.activity.department1.scrollTo(0, top);
    }
}
