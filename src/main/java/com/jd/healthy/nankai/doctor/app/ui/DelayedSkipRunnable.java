/*
 * Posted task that moves PortalActivity on through navigateNext, unless its adShowing flag is set
 * when the task runs.
 */
package com.jd.healthy.nankai.doctor.app.ui;

class DelayedSkipRunnable implements Runnable {
    final PortalActivity activity;

    DelayedSkipRunnable(PortalActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (activity.adShowing) {
            return;
        }
        activity.navigateNext();
    }
}
