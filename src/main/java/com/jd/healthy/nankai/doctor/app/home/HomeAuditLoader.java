/*
 * Starts the home doctor audit request and supplies the default caching and error steps that
 * AuditSubscriber calls back into. loadAuditInfo subscribes an AuditSubscriber to the repository
 * stream and returns the Subscription, so the caller can unsubscribe later.
 */
package com.jd.healthy.nankai.doctor.app.home;

import android.app.Activity;
import android.content.Context;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;
import com.jd.healthy.nankai.doctor.app.data.DoctorInfoCache;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import rx.Subscription;

public class HomeAuditLoader {

    /**
     * 存入缓存
     */
    static void saveAuditInfo(HomeDoctorAuditInfo result, Context context) {
        // The entry is stored together with the pin of the current login.
        DoctorInfoCache.getInstance().setAuditInfo(context, ClientUtils.getLoginHelper().getPin(), result);
    }

    /**
     * 错误处理逻辑
     */
    static void handleError(String message, Context context) {
        switch (ErrrorCodeHelper.convertCodeEnum(message)) {
            case LOGIN_INFORMATION_EXPIRED:
                ToastUtils.show(context, "登录信息过期，请重新登录");
                // The cast requires context to be an Activity; any other Context type throws
                // ClassCastException here.
                Navigator.logoutToLogin((Activity) context);
                break;
            // Every error code other than expired login is ignored here, with no toast or
            // navigation.
            default:
                return;
        }
    }

    /**
     * 加载数据
     */
    public static Subscription loadAuditInfo(final CertifyRepository repository, Context context, AuditCallback callback) {
        // With no repository, nothing is requested and null is returned, so callers must
        // null-check the Subscription before unsubscribing.
        if (repository == null) {
            return null;
        }
        return repository.getHomeDoctorAuditInfo().subscribe(new AuditSubscriber(callback, context));
    }

}
