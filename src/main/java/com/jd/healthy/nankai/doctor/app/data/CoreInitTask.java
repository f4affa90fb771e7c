package com.jd.healthy.nankai.doctor.app.data;

import jd.cdyjy.inquire.core.CoreServiceProxy;

/**
 * Has no state. It runs CoreServiceProxy.copyDatabase on whatever thread executes it.
 */
final class CoreInitTask implements Runnable {
    @Override
    public void run() {
        CoreServiceProxy.copyDatabase();
    }
}
