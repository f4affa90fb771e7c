package com.jd.healthy.nankai.doctor.app;

import b.k.d.a.A;

import com.jd.healthy.nankai.doctor.app.util.AppPreferences;

/**
 * 是否是第一次安装
 *
 */
class FirstInstallChecker implements A {
    final DoctorHelperApplication application;

    FirstInstallChecker(DoctorHelperApplication application) {
        this.application = application;
    }

    /**
     * True only after "is_first_install" has been stored as false. With no stored value the
     * default true makes this return false.
     */
    @Override
    public boolean a() {
        return !AppPreferences.getGlobalPreferences(DoctorHelperApplication.getApp()).getBoolean("is_first_install", true);
    }
}
