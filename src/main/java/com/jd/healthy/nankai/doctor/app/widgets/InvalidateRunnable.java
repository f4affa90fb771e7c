/*
 * A Runnable that invalidates the held LiveroomThumbView, asking it to redraw, each time it runs.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

class InvalidateRunnable implements Runnable {

    final LiveroomThumbView thumbView;

    InvalidateRunnable(LiveroomThumbView thumbView) {
        this.thumbView = thumbView;
    }

    @Override
    public void run() {
        thumbView.invalidate();
    }
}
