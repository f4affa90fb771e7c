/*
 * Callback for the home doctor audit request: it receives the loaded audit info or an error
 * message, each with the caller's Context, plus a finish notice.
 */
package com.jd.healthy.nankai.doctor.app.home;

import android.content.Context;

import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;

public interface AuditCallback {

    /**
     * 接口返回信息
     */
    void onAuditLoaded(HomeDoctorAuditInfo result, Context context);

    void onFinished();

    /**
     * 接口异常
     */
    void onAuditError(String message, Context context);
}
