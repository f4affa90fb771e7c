package com.jd.healthy.nankai.doctor.app;

import android.os.Build;

/**
 * 获取设备类型信息
 *
 */
public class DeviceInfo {

    /**
     * 获取设备品牌
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }
    /**
     * 获取设备型号
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机系统版本
     * @return
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取渠道
     * @return
     */
    public static String getChannel(){
        return "";
    }

    /**
     * 获取平台，返回android
     * @return
     */
    public static String getPlatform() {
        return "android";
    }

    /**
     * 获取应用版本
     * @return
     */
    public static String getAppVersionName(){
        return "1.1.6";
    }

    /**
     * 操纵系统名称
     * @return
     */
    public static String getOsName(){ return "Android"; }
}
