/*
 * Builds and caches, once per process, the device description and the login helper that every
 * other session call goes through. It then wraps that helper for login checks, logout, refreshing
 * and WebView cookie setup. getLoginHelper lazily creates the helper from getClientInfo, so the
 * first call that touches the helper also fills in the device description. The shared cookieStale
 * flag gates requestJumpToken. It starts true, markCookieStale and a jump-token error set it, and
 * only a jump-token success clears it. Nickname and avatar URL are kept in shared preferences
 * under nickKey and imgUrlKey.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.SharedPrefUtils;
import com.jd.healthy.nankai.doctor.app.util.TextUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jd.wjlogin_sdk.common.DevelopType;
import jd.wjlogin_sdk.common.WJLoginExtendProxy;
import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ClientUtils {
    public static final String PRODUCT_ENV = "PRODUCT";
    static String TAG = "ClientUtils";
    public static short appId = 364;
    public static String platform = "android";
    public static String area = "SHA";
    public static String appName = "DoctorHelperApp";
    public static String nickKey = "nick";
    public static String imgUrlKey = "imgurl";
    public static String subunionId = "shopco";
    public static String unionId = "50965";
    public static String partner = "shopco";
    /**
     * Built on the first getClientInfo call and reused afterwards; both lazy getters are
     * synchronized on the class, so concurrent first calls create only one instance.
     */
    private static ClientInfo clientInfo = null;
    /**
     * Created once by getLoginHelper; every session method in this class obtains the helper
     * through that getter rather than reading this field.
     */
    private static WJLoginHelper loginHelper = null;
    /**
     * True means the WebView cookies must be rebuilt before the next jump; read by
     * requestJumpToken and written by JumpTokenCallback.
     */
    static boolean cookieStale = true;
    /**
     * A single proxy instance handed to the helper, which asks it for uuid, area and device
     * fingerprint.
     */
    private static WJLoginExtendProxy extendProxy = new LoginExtendProxyImpl();

    public static void saveImgUrl(String url) {
        SharedPrefUtils.putString(DoctorHelperApplication.getApp(), imgUrlKey, url);
    }

    public static void saveNickname(String nickname) {
        SharedPrefUtils.putString(DoctorHelperApplication.getApp(), nickKey, nickname);
    }


    /**
     * Fields are set only on the first call, so later changes to appId, partner or the other
     * public statics no longer reach the cached object.
     */
    public static synchronized ClientInfo getClientInfo() {
        if (clientInfo == null) {
            clientInfo = new ClientInfo();
            clientInfo.setDwAppID(appId);
            clientInfo.setOsVer(android.os.Build.VERSION.RELEASE);

// 获取屏幕尺寸
            WindowManager wm = (WindowManager) DoctorHelperApplication
                    .getApp()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            // Height comes first: a portrait display 1080 wide and 1920 high gives "1920*1080".
            clientInfo.setScreen(p.y + "*" + p.x);
            AppLog.verbose(TAG, "displayPoint Screen = " + p.y + "*" + p.x);


            clientInfo.setAppName(appName);
            clientInfo.setDwGetSig(1);
            clientInfo.setPartner(partner); // 异业合作伙伴名
            clientInfo.setUnionId(unionId); // 异业合作方标识
            clientInfo.setSubunionId(subunionId); // 异业子工会场标识

            // Spaces are stripped after TextUtil.truncate with 30, so a brand, model or product
            // such as "A B C" is stored as "ABC".
            String manufacture = TextUtil.truncate(Build.MANUFACTURER, 30)
                    .replaceAll(" ", "");
            clientInfo.setDeviceBrand(manufacture);
            String deviceModel = TextUtil.truncate(Build.MODEL, 30)
                    .replaceAll(" ", "");
            clientInfo.setDeviceModel(deviceModel);
            String deviceName = TextUtil.truncate(Build.PRODUCT, 30).replaceAll(
                    " ", "");
            clientInfo.setDeviceName(deviceName);
        }
        return clientInfo;
    }


    public static String getImgUrl() {
        return SharedPrefUtils.getString(DoctorHelperApplication.getApp(), imgUrlKey);
    }

    /**
     * On the first call this attaches the proxy and selects the environment by the PRODUCT_ENV
     * constant name. It also turns SDK logging off. Later calls return the same helper.
     */
    public static synchronized WJLoginHelper getLoginHelper() {
        if (loginHelper == null) {
            ClientInfo clientInfo = getClientInfo();
            loginHelper = WJLoginHelper.createInstance(DoctorHelperApplication.getApp(), clientInfo);
            loginHelper.setWJLoginExtendProxy(extendProxy);
            int type = getDevelopType(PRODUCT_ENV);
            loginHelper.setDevelop(type);
            loginHelper.enableLog(false);
        }
        return loginHelper;
    }

    public static String getNickname() {
        return SharedPrefUtils.getString(DoctorHelperApplication.getApp(), nickKey);
    }

    /**
     * Delegates to the helper's hasLogin; if this is the first helper access, it also creates the
     * helper.
     */
    public static boolean isLoggedIn() {
        WJLoginHelper helper = getLoginHelper();
        if (!helper.hasLogin()) {
            return false;
        }
        return true;
    }

    /**
     * The result only reaches RefreshA2Callback, which logs it; callers get no completion signal.
     */
    public static void refreshA22() {
        WJLoginHelper helper = getLoginHelper();
        helper.refreshA2(new RefreshA2Callback());

    }

    public static void markCookieStale() {
        cookieStale = true;
    }

    /**
     * Asks the SDK to exit login asynchronously, then clears the local online state right away
     * without waiting for ExitLoginCallback.
     */
    public static void logout() {
        WJLoginHelper helper = getLoginHelper();
        helper.exitLogin(new ExitLoginCallback());
        helper.clearLocalOnlineState();
    }

    /**
     * Calls back synchronously on the caller's thread with exactly one of onSuccess or onFail("non
     * user").
     */
    public static void checkUser(@NonNull ICheckUserCallback cb) {
        if (isLoggedIn()) cb.onSuccess();
        else cb.onFail("non user");
    }

    /**
     * First drops every existing WebView cookie, session and persistent, including any set earlier
     * by jump-token hops. It then writes, for each of two domains, a key cookie from getA2() plus
     * a client=android marker, and flushes with CookieSyncManager.
     */
    public static void syncCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        String tpl = "ws_key=%1$s;Domain=pharmacy.example;Path=/";
        // The same getA2() value goes into both templates; only the cookie name and domain differ.
        String cookieValue = String.format(tpl, getLoginHelper().getA2());
        String tpl2 = "wskey=%1$s;Domain=mobile.shop.example;Path=/";
        String cookieValue2 = String.format(tpl2, getLoginHelper().getA2());
        cookieManager.setCookie(".pharmacy.example", cookieValue);
        cookieManager.setCookie(".pharmacy.example", "client=android;Domain=pharmacy.example;Path=/");
        cookieManager.setCookie(".mobile.shop.example", cookieValue2);
        cookieManager.setCookie(".mobile.shop.example", "client=android;Domain=mobile.shop.example;Path=/");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Returns at once while cookieStale is false. Otherwise it rebuilds the WebView cookies and
     * asks the SDK for a jump token, whose callback fetches the redirect chain's cookies. The flag
     * is not changed here, so calls made before the callback arrives each start another request.
     */
    public static void requestJumpToken(Context context) {
        if (!cookieStale) return;
        ClientUtils.syncCookies(context);
        ClientUtils
                .getLoginHelper()
                .reqJumpToken(
                        "{\"action\":\"to\",\"to\":\"https://clinic-portal.example/test\"}",
                        new JumpTokenCallback()
                );

    }

    // looks up the DevelopType constant by name, falling back to 1
    private static int getDevelopType(String choiseString) {
        // getField finds only public fields, and the class object passed to get is ignored for a
        // static field; a missing field or a failed cast lands in the catch.
        try {
            Field field = DevelopType.class.getField(choiseString);
            return (Integer) field.get(DevelopType.class);
        } catch (Exception e) {
            return 1;
        }

    }


    /**
     * Keeps only the list from the latest saveFromResponse, replacing rather than merging;
     * CookieFetchTask builds a fresh jar per hop, so cookies do not carry across hops.
     */
    public static class LocalCookieJar implements CookieJar {
        List<Cookie> cookies;

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            this.cookies = cookies;
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Before any response has been saved, an empty list is returned instead of null.
            if (cookies != null)
                return cookies;
            return new ArrayList<>();
        }
    }

    /**
     * Result interface for checkUser; each check calls exactly one of its methods.
     */
    public interface ICheckUserCallback {
        void onSuccess();

        void onFail(String reason);
    }
}
