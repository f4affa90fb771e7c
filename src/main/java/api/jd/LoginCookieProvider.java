/*
 * Builds a login cookie from the current login helper's pin and A2 values and returns it as the
 * token. Each getToken call rebuilds it, so it follows the current login. setToken and
 * checkLoginState have empty bodies.
 */
package api.jd;

import android.text.TextUtils;

import app.bridge.base.LoginState;

import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提供登录 Cookie
 */
public class LoginCookieProvider implements LoginState {

    private static final String TAG = "LoginUserController";


    @Override
    public String getToken() {
        return buildCookie();
    }

    @Override
    public void setToken(String token) {

    }

    @Override
    public void checkLoginState(ILoginStateChecker checker) {
    }

    public String buildCookie() {
        // Stays null only if formatCookie throws an encoding exception. UTF-8 is a required Java
        // charset, so in practice a string is returned.
        String cookie = null;
        try {
            cookie = formatCookie(ClientUtils.getLoginHelper().getPin(), ClientUtils.getLoginHelper().getA2(), "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cookie;
    }

    /**
     * The pin is URL-encoded, and an empty or null pin becomes empty text. a2 and ptkey are joined
     * as they are. For example, pin "a b", a2 "X" and ptkey "" give "pin=a+b; wskey=X;".
     */
    public String formatCookie(String pin, String a2, String ptkey) throws UnsupportedEncodingException {
        return "pin=" + URLEncoder.encode((TextUtils.isEmpty(pin) ? "" : pin), "UTF-8") + "; wskey=" + a2 + ptkey + ";";
    }
}
