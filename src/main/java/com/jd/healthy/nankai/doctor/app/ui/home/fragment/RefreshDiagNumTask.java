/*
 * One polling step for the home diagnosis counts. It starts the request and registers it with the
 * fragment, unless a non-null fragment.subscription shows one is already running.
 * DiagNumSubscriber later clears that field and reposts this task.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

class RefreshDiagNumTask implements Runnable {
    final HomeFragment fragment;

    RefreshDiagNumTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.subscription != null) {
            AppLog.debug("Tod", "重复启动任务，拒绝执行");
            return;
        }
        this.fragment.subscription = this.fragment.certifyRepository.getHomeDiagNumEntity().subscribe(new DiagNumSubscriber(this));
        this.fragment.addSubscription(this.fragment.subscription);
    }
}
