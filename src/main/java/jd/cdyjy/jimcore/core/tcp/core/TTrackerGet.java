/*
 * Asks the tracker host for connection locations. execute builds form parameters, including the
 * pin encrypted with AESUtils under a key from JDNDKToolUtil, posts them with OkHttp and returns
 * at once, passing the response to the Callback set through setOnEventInThreadListener. If the
 * parameters cannot be built, the callback's onFailure is called directly and no request is made.
 * The caller then feeds the response text to parseExceptVariablesData, which fills mLocate. The
 * pin and callback must be set before execute.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.commonlib.JDNDKToolUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.AESUtils;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TTrackerGet {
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
     * Nothing in this class assigns this flag, so requestSuccess returns only what a caller
     * stored.
     */
    public boolean mRequestResult;

    public String pin;

    public Call mCall;

    public Callback mCallBack;

    /**
     * Cleared and refilled on each execute, so parameters never carry over from one request to the
     * next.
     */
    protected Map<String, String> mUrlSubjoin;

    /**
     * Filled only by parseExceptVariablesData. It is declared as top-level keys mapped to lists of
     * parsed JSON objects, and it stays null after a failed parse until a later parse succeeds.
     */
    public HashMap<String, ArrayList<LinkedTreeMap<String, Object>>> mLocate;

    public TTrackerGet() {
        mUrl = HttpType.TRACKER_HOST;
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
        RequestBody body;
        try {
            body = makePostRequestUrl();
        } catch (IllegalStateException e) {
            // Without its parameters the request is not sent; the callback hears of a failure.
            mCallBack.onFailure(null, new IOException(e));
            return;
        }
        Request request = new Request.Builder().url(mUrl).post(body).build();
        mCall = mOkHttpClient.newCall(request);
        // The call is kept so cancle can abort it. The log line runs right after enqueue and says
        // nothing about the outcome.
        mCall.enqueue(mCallBack);
        LogUtils.d("Tracker request url = " + mUrl);
    }

    public void parseExceptVariablesData(String data) {
        try {
            LogUtils.d("Tracker.result--->"+data);
            // Parse failures are logged and leave mLocate null.
            mLocate = JsonUtils.getInstance().fromJson(data, HashMap.class);
        } catch (Exception e) {
            mLocate = null;
            LogUtils.d("Tracker.result parse failed: " + e);
        }
    }

    public void putUrlSubjoins() {
        if(mUrlSubjoin == null) {
            mUrlSubjoin = new ConcurrentHashMap<>();
        } else {
            mUrlSubjoin.clear();
        }

        // If encryption, a null value or the CORE_MODE array index throws, the parameters are
        // cleared and an IllegalStateException is thrown, so execute sends no request.
        try {
            // Encryption runs first, so if it throws, none of the three parameters is sent.
            // clientType is picked from KEY_CLIENT_TYPE_TRACKER by the CORE_MODE index.
            mUrlSubjoin.put("aesEncryptUid", AESUtils.encrypt(pin, JDNDKToolUtil.getTrackerKey()));
            mUrlSubjoin.put("clientVer", TelephoneUtils.getVersionName(App.getAppContext()));
            mUrlSubjoin.put("clientType", TcpConstant.KEY_CLIENT_TYPE_TRACKER[TcpConstant.CORE_MODE]);
        } catch (Exception e) {
            mUrlSubjoin.clear();
            throw new IllegalStateException("Tracker parameters unavailable", e);
        }
    }

    public boolean requestSuccess() {
        return mRequestResult;
    }

    public void setOnEventInThreadListener(Callback callBack) {
        mCallBack = callBack;
    }
}
