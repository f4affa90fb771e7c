package com.jd.healthy.nankai.doctor.app.util;

import app.device.uuid.DeviceIdentity;

/**
 * The facts about this install that the sign-in service and the About screen show.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    public static String getVersionName() {
        return com.jd.healthy.nankai.doctor.app.DeviceInfo.getAppVersionName();
    }

    /** The name this app signs in under: its package name. */
    public static String getAccountName() {
        return AppContext.getContext().getPackageName();
    }

    public static String getUuid() {
        return DeviceIdentity.getUuid(AppContext.getContext());
    }
}
