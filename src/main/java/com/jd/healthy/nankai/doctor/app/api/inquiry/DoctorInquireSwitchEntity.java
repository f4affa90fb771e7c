/*
 * Holds two boolean flags, each false until assigned.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class DoctorInquireSwitchEntity {
    //指定咨询开关状态
    public boolean assignSwitchStatus;
    //指定咨询开关是否显示
    public boolean enabledShowAssignSwitch;
}
