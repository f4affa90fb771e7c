/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only.
 * Signs in only the accounts it is given: the system property "wjlogin.accounts" ("user:password,...")
 * or registerAccount / setLoginPassword; any other account or password is refused (reply code 0x06).
 * The session (pin, A2 ticket) is kept in the app's SharedPreferences. Results arrive on the main thread.
 * Jump tokens are kept here, each good once: the sign-in service's jump address (JUMP_PATH on the API
 * server, DoctorHelperApi.BASE_URL; the API stand-in serves it) takes one and sends the browser on to "to". */
package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.util.MD5;

public class WJLoginHelper {

    private static final String PREFS = "wjlogin_stub";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The sign-in service's jump address, on the API server. */
    public static final String JUMP_PATH = "/wjlogin/jump";
    /** Jump tokens given out and not yet used, with the pin each signs in. */
    private static final Map<String, String> JUMP_TOKENS = new ConcurrentHashMap<>();

    private final SharedPreferences prefs;
    private final ClientInfo clientInfo;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WJLoginExtendProxy proxy;
    private int develop;
    private boolean log;
    private String sentCode;

    private WJLoginHelper(Context context, ClientInfo clientInfo) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.clientInfo = clientInfo;
        String given = System.getProperty("wjlogin.accounts", "");
        for (String pair : given.split(",")) {
            int i = pair.indexOf(':');
            if (i > 0) {
                registerAccount(pair.substring(0, i), pair.substring(i + 1));
            }
        }
    }

    public static WJLoginHelper createInstance(Context context, ClientInfo clientInfo) {
        return new WJLoginHelper(context, clientInfo);
    }

    /** Lets the account sign in with the given (plain) password. */
    public void registerAccount(String account, String password) {
        prefs.edit().putString("account." + account, MD5.encrypt32(password)).apply();
    }

    public void setWJLoginExtendProxy(WJLoginExtendProxy proxy) { this.proxy = proxy; }

    public void setDevelop(int develop) { this.develop = develop; }

    public void enableLog(boolean enable) { this.log = enable; }

    public boolean hasLogin() { return !TextUtils.isEmpty(getA2()); }

    public String getPin() { return prefs.getString("pin", ""); }

    public String getA2() { return prefs.getString("a2", ""); }

    public String getUserAccount() { return prefs.getString("lastAccount", ""); }

    /** Signs in when the account was given and the password's MD5 (32 hex digits) matches. */
    public void JDLoginWithPassword(String account, String passwordMd5, PicDataInfo picDataInfo, OnLoginCallback callback) {
        final FailResult fail;
        String known = prefs.getString("account." + account, null);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passwordMd5)) {
            fail = new FailResult(0x06, "账号或密码不能为空");
        } else if (known == null || !known.equalsIgnoreCase(passwordMd5)) {
            fail = new FailResult(0x06, "账号或密码不正确");
        } else {
            startSession(account);
            fail = null;
        }
        main.post(() -> callback.deliver(null, fail));
    }

    private void startSession(String account) {
        prefs.edit().putString("pin", account).putString("lastAccount", account).putString("a2", newToken()).apply();
    }

    public void bindAccountLogin(String token, OnCommonCallback callback) {
        if (TextUtils.isEmpty(token)) {
            fail(callback, new FailResult(0x08, "token无效"));
        } else {
            ok(callback);
        }
    }

    public void h5BackToApp(String from, OnCommonCallback callback) {
        ok(callback);
    }

    public void refreshA2(OnCommonCallback callback) {
        if (!hasLogin()) {
            fail(callback, new FailResult(0x0d, "未登录"));
            return;
        }
        prefs.edit().putString("a2", newToken()).apply();
        ok(callback);
    }

    public void exitLogin(OnCommonCallback callback) {
        clearLocalOnlineState();
        ok(callback);
    }

    public void clearLocalOnlineState() {
        prefs.edit().remove("pin").remove("a2").apply();
    }

    /** Checks the typed picture code (when a picture was shown) and that a phone number is given. */
    public void checkImageCodeAndPhoneNum(PicDataInfo picDataInfo, String phone, String countryCode,
                                          boolean loading, boolean busy, OnCommonCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            fail(callback, new FailResult(23, "手机号不能为空"));
        } else if (picDataInfo != null && !TextUtils.isEmpty(picDataInfo.getStEncryptKey())
                && !picDataInfo.getStEncryptKey().equals(MD5.encrypt32(String.valueOf(picDataInfo.getAuthCode())))) {
            fail(callback, new FailResult(24, "图片验证码错误"));
        } else {
            ok(callback);
        }
    }

    /** No captcha is asked for by this stand-in. */
    public void isNeedImageCode(OnCommonCallback callback) {
        ok(callback);
    }

    public void refreshImageCode(PicDataInfo old, OnDataCallback<PicDataInfo> callback) {
        PicDataInfo info = new PicDataInfo();
        String code = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
        info.setStEncryptKey(MD5.encrypt32(code));
        info.setsPicData(drawCode(code));
        main.post(() -> callback.onSuccess(info));
    }

    /** "Sends" an SMS code (kept here; see lastMessageCode) and asks to wait 60 s before the next. */
    public void getMessageCode(String phone, String countryCode, OnDataCallback<SuccessResult> callback) {
        if (TextUtils.isEmpty(phone)) {
            main.post(() -> callback.onFail(new FailResult(23, "手机号不能为空")));
            return;
        }
        sentCode = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        main.post(() -> callback.onSuccess(new SuccessResult(60)));
    }

    public String lastMessageCode() { return sentCode; }

    public void checkMessageCode(String phone, String code, String countryCode, OnCommonCallback callback) {
        if (sentCode != null && sentCode.equals(code)) {
            ok(callback);
        } else {
            fail(callback, new FailResult(22, "短信验证码错误"));
        }
    }

    public void unBindPhoneNum(String phone, String countryCode, OnDataCallback<SuccessResult> callback) {
        main.post(() -> callback.onSuccess(new SuccessResult(0)));
    }

    /** Registers the phone number as an account with this password. */
    public void setLoginPassword(String phone, String password, OnCommonCallback callback) {
        registerAccount(phone, password);
        ok(callback);
    }

    /**
     * A jump token for the page named by "to" in the JSON, for a signed-in user only, with the jump
     * address to which the caller adds "?wjmpkey=token&amp;to=page".
     */
    public void reqJumpToken(String json, OnDataCallback<ReqJumpTokenResp> callback) {
        if (!hasLogin()) {
            main.post(() -> callback.onFail(new FailResult(0x0d, "未登录")));
            return;
        }
        try {
            new JSONObject(json);
        } catch (Exception e) {
            main.post(() -> callback.onError(new ErrorResult(-1, "参数错误")));
            return;
        }
        String token = newToken();
        JUMP_TOKENS.put(token, getPin());
        ReqJumpTokenResp resp = new ReqJumpTokenResp(token, DoctorHelperApi.BASE_URL + JUMP_PATH);
        main.post(() -> callback.onSuccess(resp));
    }

    /** The jump address's check: the pin that a jump token given out signs in, or null; a token is used once. */
    public static String useJumpToken(String token) {
        return token == null ? null : JUMP_TOKENS.remove(token);
    }

    private void ok(OnCommonCallback callback) {
        main.post(callback::onSuccess);
    }

    private void fail(OnCommonCallback callback, FailResult result) {
        main.post(() -> callback.onFail(result));
    }

    private static String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] drawCode(String code) {
        Bitmap bitmap = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(22);
        canvas.drawText(code, 8, 23, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
