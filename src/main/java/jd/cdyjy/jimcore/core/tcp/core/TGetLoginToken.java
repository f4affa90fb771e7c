/*
 * Requests a login token over HTTP. execute rebuilds a fixed set of form parameters, posts them to
 * the login-token URL with OkHttp and returns at once, handing the response to the Callback set
 * through setOnEventInThreadListener. The caller sets pin and the callback before execute and may
 * abort with cancle. parseData turns the response text into a LoginTokenResult.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TGetLoginToken {
    public String mUrl;

    /**
     * Each instance builds its own client, and both timeouts are taken as milliseconds.
     */
    public OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(NetworkConstantEvn.HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(NetworkConstantEvn.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * Nothing in this class assigns this flag, so isSuccess reports only what a caller stored.
     */
    public boolean mRequestResult;

    public String pin;

    public Call mCall;

    public Callback mCallBack = null;

    /**
     * Rebuilt on every execute. As a ConcurrentHashMap it cannot store a null value, and its
     * iteration order, and so the order of the form fields, is not tied to insertion order.
     */
    protected Map<String, String> mUrlSubjoin;

    public TGetLoginToken() {
        mUrl = HttpType.HTTP_TYPE + HttpType.HTTP_LOGIN_TOKEN;
    }

    private RequestBody makePostRequestUrl() {
        this.putUrlSubjoins();
        FormBody.Builder builder = new FormBody.Builder();
        if(mUrlSubjoin != null) {
            Iterator<String> iterator = mUrlSubjoin.keySet().iterator();
            String key;
            while(iterator.hasNext()) {
                key = iterator.next();
                builder.add(key, mUrlSubjoin.get(key));
            }
        }

        return builder.build();
    }

    public void cancle() {
        if(mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    /**
     * 无阻塞执行，结果通过mCallBack回调
     */
    public void execute() {
        RequestBody body = makePostRequestUrl();
        Request request = new Request.Builder().url(mUrl).post(body).build();
        // The call is kept so cancle can abort it. A later execute overwrites it.
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(mCallBack);
    }

    public boolean isSuccess() {
        return mRequestResult;
    }

    public LoginTokenResult parseData(String data) {
        try {
            // Any parse exception is swallowed and reported as a null result.
            return JsonUtils.getInstance().fromJson(data, LoginTokenResult.class);
        } catch (Exception e) {
        }
        return null;
    }

    public void putUrlSubjoins() {
        if(mUrlSubjoin == null) {
            mUrlSubjoin = new ConcurrentHashMap<>();
        } else {
            mUrlSubjoin.clear();
        }
        mUrlSubjoin.put("apiVersion", "1");
        mUrlSubjoin.put("deviceNumber", TelephoneUtils.getDeviceId(App.getAppContext()));
        // A null pin, device id or version name makes ConcurrentHashMap.put throw
        // NullPointerException, which leaves execute before any request is sent.
        mUrlSubjoin.put("pin", pin);
        mUrlSubjoin.put("clientType", TcpConstant.CLIENT_TYPE);
        mUrlSubjoin.put("clientVersion", TelephoneUtils.getVersionName(App.getAppContext()));
        mUrlSubjoin.put("productId", TcpConstant.IS_TIMLINE_MODE ? "ee_android" : "lite_android");
        mUrlSubjoin.put("appId", "APP_ID_PLACEHOLDER");
    }

    public void setOnEventInThreadListener(Callback callBack) {
        mCallBack = callBack;
    }

    public static class LoginTokenResult {
        @Expose
        @SerializedName("returnCode")
        public int returnCode;

        @Expose
        @SerializedName("loginToken")
        public String loginToken;

        @Expose
        @SerializedName("effectiveTime")
        public String effectiveTime;

        @Expose
        @SerializedName("errorDescription")
        public String errorDescription;
    }
}
