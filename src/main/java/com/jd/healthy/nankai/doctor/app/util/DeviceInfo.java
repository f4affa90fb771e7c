package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.os.Build;

import app.config.AppConfig;

/**
 * The device and app facts sent with requests and reports, read from the application context;
 * the app's version is the build's (AppConfig, which the manifest repeats).
 */
public class DeviceInfo {

    protected DeviceInfo() {
    }

    private static Context context() {
        return AppContext.getContext();
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(context());
    }

    public static int getAppVersionCode() {
        return AppConfig.VERSION_CODE;
    }

    public static String getAppVersionName() {
        return AppConfig.VERSION_NAME;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }
}
