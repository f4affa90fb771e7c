/*
 * Receives the home doctor audit info from the request stream, hands it to an optional callback,
 * and then caches it. Errors go to the callback when one was given. Otherwise they fall to the
 * default handling in HomeAuditLoader.
 */
package com.jd.healthy.nankai.doctor.app.home;

import android.content.Context;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;

final class AuditSubscriber extends DefaultErrorHandlerSubscriber<HomeDoctorAuditInfo> {

    final AuditCallback callback;
    final Context context;

    AuditSubscriber(AuditCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onNext(HomeDoctorAuditInfo result) {
        if (callback != null) {
            callback.onAuditLoaded(result, context);
        }
        // Caching runs whether or not a callback exists, and only after the callback has seen the
        // result.
        HomeAuditLoader.saveAuditInfo(result, context);
    }

    @Override
    public void onErrorCompleted() {
    }

    @Override
    public void onErrorHandled(String message) {
        // The base class handling runs first, before either the callback or the default error
        // logic.
        super.onErrorHandled(message);
        if (callback != null) {
            callback.onAuditError(message, context);
        } else {
            HomeAuditLoader.handleError(message, context);
        }
    }
}
