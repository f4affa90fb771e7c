/*
 * Runnable that, when run, asks the CoordinatorLayout given at construction to lay itself out
 * again through requestLayout.
 */
package com.jd.healthy.nankai.doctor.app.util;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

final  class CoordinatorLayoutRefresher implements Runnable {
        final CoordinatorLayout coordinatorLayout;
        CoordinatorLayoutRefresher(CoordinatorLayout coordinatorLayout) {
            this.coordinatorLayout = coordinatorLayout;
        }

        @Override
        public void run() {
            coordinatorLayout.requestLayout();
        }
    }
