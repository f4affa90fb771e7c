package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.util.AppLog;

class RefreshDiagNumTask implements Runnable {
    final HomeFragment fragment;

    RefreshDiagNumTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only one request may be in flight. A run that arrives while a poll is still pending is
        // skipped.
        if (this.fragment.diagNumSubscription != null) {
            AppLog.debug("Tod", "重复启动任务，拒绝执行");
            return;
        }
        this.fragment.diagNumSubscription = this.fragment.homeApi.getHomeDiagNumEntity().subscribe(new DiagNumSubscriber(this));
        this.fragment.bindSubscription(this.fragment.diagNumSubscription);
    }
}
