package com.jd.healthy.nankai.doctor.app;

import com.jd.healthy.nankai.doctor.app.util.AppPreferences;

/**
 * 是否是第一次安装
 *
 */
class FirstInstallChecker {
    final DoctorHelperApplication application;

    FirstInstallChecker(DoctorHelperApplication application) {
        this.application = application;
    }

    /**
     * True only after "is_first_install" has been stored as false. With no stored value the
     * default true makes this return false.
     */
    public boolean isNotFirstInstall() {
        return !AppPreferences.getGlobalPreferences(DoctorHelperApplication.getApp()).getBoolean("is_first_install", true);
    }
}
