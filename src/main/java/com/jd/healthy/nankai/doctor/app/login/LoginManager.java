package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.wjlogin_sdk.common.WJLoginHelper;

/**
 * The login helper under the name the data and home classes use; the one helper lives in
 * ClientUtils.
 */
public final class LoginManager {

    private LoginManager() {
    }

    public static WJLoginHelper getLoginHelper() {
        return ClientUtils.getLoginHelper();
    }
}
