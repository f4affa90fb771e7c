/*
 * Supplies the login SDK with the uuid from AccountHelper, the fixed ClientUtils.area and a JSON
 * device fingerprint; ClientUtils attaches one instance to its helper.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.AccountHelper;
import com.jd.sec.LogoManager;

import jd.cdyjy.inquire.util.DeviceFingerUtils;
import jd.wjlogin_sdk.common.WJLoginExtendProxy;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginExtendProxyImpl implements WJLoginExtendProxy {
    LoginExtendProxyImpl() {
    }

    @Override
    public String getUuid() {
        return AccountHelper.getUuid();
    }

    @Override
    public String getArea() {
        return ClientUtils.area;
    }

    @Override
    public String getDeviceFinger() {
        // The fingerprint holds two keys, unionwsws then eid; if a put throws, the later key is
        // skipped and the partial JSON is still returned.
        JSONObject json = new JSONObject();

        try {
            json.put("unionwsws", DeviceFingerUtils.getMergeLogo(DoctorHelperApplication.instance));
            LogoManager logoManager = LogoManager.getInstance(DoctorHelperApplication.instance);
            String eid = logoManager.getLogo();
            json.put("eid", eid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
