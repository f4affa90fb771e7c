/*
 * Sends one HTTP GET or POST through OkHttp and reports the parsed result to a listener.
 * Subclasses provide the URL through buildUrl, the parameters through putUrlSubjoins and the
 * parsing through parse. Each send rebuilds the parameter map, which becomes the query string for
 * GET or the form body for POST. execute() sends asynchronously through mCallBack, run() blocks
 * the caller, and syncExecute() returns the raw response. Call failures, empty URLs and, in run(),
 * non-200 codes go through error(), which advances a shared static host index and sends again.
 * feedbackMsg then delivers mOpCode and mErrorInfo, either on the worker thread or through a
 * main-thread Handler.
 */
package jd.cdyjy.jimcore.core.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.api.intercepter.LocalServerInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class HttpTaskRunner {

    final String TAG = HttpTaskRunner.class.getSimpleName();

    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    /**
     * Set by subclasses; when non-null, TBaseProtocol uses it instead of ptype as the type part of
     * the cache file name.
     */
    protected String ctype;

    /**
     * TID_MSG is the Message.what of every result message; the CODE_ values are the mOpCode
     * results, which are also sent as arg1.
     */
    public static final int TID_MSG = 1;
    public static final int CODE_NORMAL = -1;
    public static final int CODE_OK = 0;
    public static final int CODE_USER_CANCEL = 2;
    /**
     * CODE_OK after a success, CODE_USER_CANCEL after a cancel and CODE_NORMAL after a failure.
     * reset() does not restore it.
     */
    protected int mOpCode = CODE_NORMAL;
    public String mErrorInfo;

    /**
     * Set only when the no-argument constructor runs on the main thread, and bound to that
     * thread's looper, so the IEventListener is called there.
     */
    private Handler mHanlder;
    protected IEventListener mListener = null;
    protected IEventInThreadListener mEventInThreadListener = null;

    /**
     * Base URL, rewritten by buildUrl before each send unless mFixUrl is true; GET appends the
     * query to it, POST posts to it unchanged.
     */
    public String mUrl;
    /**
     * Request parameters. Every urlSubjoin() call clears this map and refills it through
     * putUrlSubjoins, so entries put from outside that hook are gone by the time a request is
     * sent.
     */
    protected Map<String, String> mUrlSubjoin;
    /**
     * When true buildUrl is skipped, so a retry from error() resends to the same mUrl.
     */
    protected boolean mFixUrl = false;

    public String mMethod = "GET"; // 默认get请求

    /**
     * Set by execute(boolean) and reset to false by feedbackMsg after each delivery;
     * TBaseProtocol.parse reads it to decide whether to store the response.
     */
    protected boolean mWhetherCache = false;//只对get有用，post 无缓存

    /**
     * Each instance builds its own client; the timeouts are read as milliseconds, and the
     * application interceptors run in the order they are added.
     */
    public OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(NetworkConstantEvn.HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(NetworkConstantEvn.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new RetryIntercepter(3))
            .addInterceptor(new LocalServerInterceptor())
            .build();

    /**
     * Latest call created by any send method; cancel() and isCanceled() act only on this one.
     */
    public Call mCall;

    /**
     * An empty key or a null value is ignored, which also keeps null out of the ConcurrentHashMap;
     * the map is created on first use and a repeated key overwrites the older value.
     */
    public void putUrlSubjoin(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null)
            return;

        if (mUrlSubjoin == null) {
            mUrlSubjoin = new ConcurrentHashMap<String, String>();
        }
        mUrlSubjoin.put(key, value);
    }

    /**
     * The numeric overloads store String.valueOf, so 3 becomes "3" and 1.5 becomes "1.5".
     */
    public void putUrlSubjoin(String key, int value) {
        this.putUrlSubjoin(key, String.valueOf(value));
    }

    public void putUrlSubjoin(String key, double value) {
        this.putUrlSubjoin(key, String.valueOf(value));
    }

    public void putUrlSubjoin(String key, long value) {
        this.putUrlSubjoin(key, String.valueOf(value));
    }

    public void clearUrlSubjoin() {
        if (mUrlSubjoin != null)
            mUrlSubjoin.clear();
    }

    /**
     * Hook that sets mUrl from a host index; makeRequestUrl passes it the current shared
     * TcpConstant.HTTP_CONNECT_INDEX.
     */
    protected void buildUrl(int ip) {
        // 子类初始化
    }

    /**
     * Hook that fills mUrlSubjoin through putUrlSubjoin; it runs again on every URL build.
     */
    public void putUrlSubjoins() {
        // 子类实现
    }

    /**
     * A Handler with no looper argument binds to the current thread, so it is created only on the
     * main thread; elsewhere mHanlder stays null and results reach only an in-thread listener.
     */
    public HttpTaskRunner() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mHanlder = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mListener != null)
                        mListener.onFinished(msg);
                }
            };
        }
    }

    /**
     * Creates no Handler, so results are delivered only through setOnEventInThreadListener.
     */
    public HttpTaskRunner(boolean pure) {

    }

    /**
     * The in-thread listener takes precedence over the Handler; with neither set, the result is
     * dropped, but mWhetherCache is still cleared.
     */
    private void feedbackMsg(int what, int arg1, int arg2) {
        if (mEventInThreadListener != null) {
            mEventInThreadListener.onFinished(this);
        } else if (mHanlder != null) {
            final Message m = mHanlder.obtainMessage();
            m.what = what;
            m.obj = this;
            m.arg1 = arg1;
            m.arg2 = arg2;
            mHanlder.sendMessage(m);
        }
        mWhetherCache = false;
    }

    public interface IEventListener {
        void onFinished(Message msg);
    }

    public interface IEventInThreadListener {
        void onFinished(Object result);
    }

    /**
     * Throws IllegalThreadStateException off the main thread, because the listener is called
     * through the main-thread Handler.
     */
    public void setOnEventListener(IEventListener listener) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("HttpTaskRunner should only be created by the main thread.");
        }

        mListener = listener;
    }

    /**
     * The listener receives this runner, and it is called on the thread that finished the request:
     * an OkHttp dispatcher thread for execute(), or the caller's thread for run().
     */
    public void setOnEventInThreadListener(IEventInThreadListener listener) {
        mEventInThreadListener = listener;
    }

    /** Marks the request as failed: CODE_NORMAL with the network error text. */
    public void networkError() {
        mOpCode = CODE_NORMAL;
        mErrorInfo = "网络请求发生异常，请确认网络正常";
    }

    public void parse(String text) throws JSONException {
        // 子类实现
    }

    /**
     * Clears only mErrorInfo; mCall and mUrlSubjoin are untouched.
     */
    public void reset() {
        mErrorInfo = null;
    }

    /**
     * 取消该请求
     *
     * @param runner 要取消的请求，可为null
     */
    public static void clearRunner(HttpTaskRunner runner) {
        if (runner != null) {
            runner.cancel();
        }
    }

    /**
     * Also true before any send, while mCall is still null.
     */
    public boolean isCanceled() {
        return mCall == null || mCall.isCanceled();
    }

    /**
     * A cancelled call ends in error(), which reports CODE_USER_CANCEL instead of trying another
     * host.
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public boolean isFromCache() {
        return mWhetherCache;
    }

    /**
     * Same as execute() but records the cache flag and, for GET, may add a cache header.
     */
    public void execute(boolean cache) {
        Request request;
        mWhetherCache = cache;

        if (mMethod.equals(HTTP_GET)) {
            String url = makeRequestUrl();
            // An empty URL is reported through onFailure with a null exception, so error() either
            // reports a cancel or rotates to the next host and rebuilds the URL.
            if (TextUtils.isEmpty(url)) {
                mCallBack.onFailure(mCall, null);
                return;
            }

            // With cache true the request carries Cache-Control max-stale of one day.
            request = cache ? new Request.Builder().cacheControl(new CacheControl.Builder()
                    .maxStale(1, TimeUnit.DAYS).build()).url(url).build() : new Request.Builder().url(url).build();
            LogUtils.d(TAG, "Request Url = " + url);
        } else {
            // makePostRequestUrl runs buildUrl first, so mUrl is checked only after it.
            RequestBody requestBody = makePostRequestUrl();
            if (TextUtils.isEmpty(mUrl)) {
                mCallBack.onFailure(mCall, null);
                return;
            }
            request = new Request.Builder().url(mUrl).post(requestBody).build();
            LogUtils.d(TAG, "Request Url = " + mUrl);
        }

        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(mCallBack);
    }

    /**
     * Does not touch mWhetherCache, so a resend from error() keeps the flag from the first send.
     */
    public void execute() {
        Request request;
        if (mMethod.equals(HTTP_GET)) {
            String url = makeRequestUrl();
            if (TextUtils.isEmpty(url)) {
                mCallBack.onFailure(mCall, null);
                return;
            }
            request = new Request.Builder().url(url).build();//get 请求
            LogUtils.d(TAG, "Request1 get Url = " + url);
        } else {
            RequestBody requestBody = makePostRequestUrl();
            if (TextUtils.isEmpty(mUrl)) {
                mCallBack.onFailure(mCall, null);
                return;
            }
            request = new Request.Builder().url(mUrl).post(requestBody).build();
            LogUtils.d(TAG, "Request1 post Url = " + mUrl);
        }

        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(mCallBack);
    }

    /**
     * A cancelled call reports CODE_USER_CANCEL. Otherwise the shared host index moves to the next
     * valid host and the request is retried asynchronously with execute(), even when run() started
     * it. Once no host is left (-1), the index wraps to 0 and a network error is reported with
     * mOpCode CODE_NORMAL.
     */
    public void error(Call call) {
        if (call != null && call.isCanceled()) {
            mOpCode = CODE_USER_CANCEL;
            feedbackMsg(TID_MSG, mOpCode, 0);
        } else {
            // HTTP_CONNECT_INDEX is shared by all runners; it is read and then set in separate
            // steps.
            int ip = HostTracePools.getNextValidIndex(TcpConstant.HTTP_CONNECT_INDEX.get() + 1);

            if (-1 != ip) {
                TcpConstant.HTTP_CONNECT_INDEX.set(ip);
                execute();
            } else {
                TcpConstant.HTTP_CONNECT_INDEX.set(0);
                networkError();
                feedbackMsg(TID_MSG, mOpCode, 0);
            }
        }
    }

    /**
     * Blocks the calling thread. Only HTTP 200 counts as success; any other code goes through
     * error(). A JSONException from parse is reported as a network error.
     */
    public void run() {
        Request request;
        if (mMethod.equals(HTTP_GET)) {
            String url = makeRequestUrl();
            // An empty URL goes to error(), which may resend asynchronously through execute().
            if (TextUtils.isEmpty(url)) {
                error(mCall);
                return;
            }
            request = new Request.Builder().url(url).build();
            LogUtils.d(TAG, "Request Url = " + url);
        } else {
            RequestBody requestBody = makePostRequestUrl();
            if (TextUtils.isEmpty(mUrl)) {
                error(mCall);
                return;
            }
            request = new Request.Builder().url(mUrl).post(requestBody).build();
            LogUtils.d(TAG, "Request Url = " + mUrl);
        }
        mCall = mOkHttpClient.newCall(request);

        try {
            Response response = mCall.execute();
            // isSuccessful accepts 200–299, but only 200 is parsed; a 204, for example, closes the
            // response and goes to error().
            if (response != null && response.isSuccessful()) {
                final int response_code = response.code();
                if (HttpURLConnection.HTTP_OK == response_code) {
                    mOpCode = CODE_OK;
                    try {
                        // string() reads the whole body into memory and closes it.
                        String body = response.body().string();
                        parse(body);
                        String url = response.request().url().toString();
                        LogUtils.d(TAG, "request url = " + url + " ---response Content = " + body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        networkError();
                    }
                    // Delivered even after a JSONException, in which case networkError has already
                    // set CODE_NORMAL.
                    feedbackMsg(TID_MSG, mOpCode, 0);
                } else {
                    response.close();
                    error(mCall);
                }
            } else {
                if (response != null) {
                    response.close();
                }
                error(mCall);
            }
        } catch (IOException e) {
            // Cancelling during the blocking call also lands here, and error() then reports
            // CODE_USER_CANCEL.
            e.printStackTrace();
            error(mCall);
        }
    }

    /**
     * Blocking send with no parse, no host rotation and no listener delivery; an empty URL throws
     * IOException.
     */
    public Response syncExecute() throws IOException {
        Request request;
        if (mMethod.equals(HTTP_GET)) {
            String url = makeRequestUrl();
            if (TextUtils.isEmpty(url)) {
                throw new IOException("URL不能为空");
            }
            request = new Request.Builder().url(url).build();
            LogUtils.d(TAG, "Request1 get Url = " + url);
        } else {
            RequestBody requestBody = makePostRequestUrl();
            if (TextUtils.isEmpty(mUrl)) {
                throw new IOException("URL不能为空");
            }
            request = new Request.Builder().url(mUrl).post(requestBody).build();
            LogUtils.d(TAG, "Request1 post Url = " + mUrl);
        }

        mCall = mOkHttpClient.newCall(request);
        // The caller owns the Response and must close it.
        return mCall.execute();
    }

    /**
     * Shared callback for execute(). Failures go through error(), which rotates hosts.
     */
    public Callback mCallBack = new Callback() {

        @Override
        public void onFailure(Call call, final IOException e) {
            // e is null when execute() reports an empty URL.
            if (call != null) {
                // The log step is wrapped so that error(call) below is always reached.
                try {
                    Request request = call.request();
                    if (request != null) {
                        LogUtils.d(TAG, " failure request url = " + request.url() + " exception = " + e);
                    }
                } catch (Exception e1) {

                }
            }

            error(call);
        }

        // Unlike run(), any 2xx code is parsed here; a non-2xx response sets a network error
        // without trying another host.
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response != null && response.isSuccessful()) {
                {
                    mOpCode = CODE_OK;
                    try {
                        String body = response.body().string();
                        parse(body);
                        String url = response.request().url().toString();
                        LogUtils.d(TAG, "response url = " + url + " ---response Content = " + body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        networkError();
                    }
                }
            } else if (response != null) {
                String url = response.request().url().toString();
                LogUtils.d(TAG, "response url = " + url + " ---response code = " + response.code());
                response.close();
                networkError();
            }
            feedbackMsg(TID_MSG, mOpCode, 0);
        }
    };

    /**
     * buildUrl runs first so that mUrl matches the current host, then urlSubjoin() rebuilds the
     * parameters.
     */
    private String makeRequestUrl() {
        StringBuffer url = new StringBuffer();
        if (!mFixUrl) {
            buildUrl(TcpConstant.HTTP_CONNECT_INDEX.get());
        }

        if (TextUtils.isEmpty(mUrl)) {
            return null;
        }
        url.append(mUrl);

        String urlSubjoin = urlSubjoin();
        if (!TextUtils.isEmpty(urlSubjoin)) {
            if (url.toString().endsWith("?")) {
                url.append(urlSubjoin);
            } else if (url.indexOf("?") >= 0) {
                url.append("&");
                url.append(urlSubjoin);
            } else {
                url.append("?");
                url.append(urlSubjoin);
            }
        }
        return url.toString();
    }

    /**
     * Calls makeRequestUrl only for its side effects, which refresh mUrl and mUrlSubjoin; the
     * parameters then become form fields, and the query string is discarded.
     */
    private RequestBody makePostRequestUrl() {
        RequestBody requestBody;
        makeRequestUrl();
        FormBody.Builder builder = new FormBody.Builder();
        if (mUrlSubjoin != null) {
            for (String key : mUrlSubjoin.keySet()) {
                builder.add(key, mUrlSubjoin.get(key));
            }
        }
        requestBody = builder.build();
        return requestBody;
    }

    /**
     * Returns null when mUrlSubjoin was never created; an empty map gives an empty string.
     */
    public String urlSubjoin() {
        clearUrlSubjoin();
        putUrlSubjoins();
        String urlSubjoin = null;

        HttpUrl.Builder builder = HttpUrl.parse(mUrl).newBuilder();
        if (mUrlSubjoin != null) {
            for (String key : mUrlSubjoin.keySet()) {
                builder.addEncodedQueryParameter(key, mUrlSubjoin.get(key));
            }
            urlSubjoin = builder.toString().replace(mUrl, "");
            if (!TextUtils.isEmpty(urlSubjoin)) {
                urlSubjoin = urlSubjoin.substring(1, urlSubjoin.length());
            }
        }

        return urlSubjoin;
    }

    private String getNextHost(int ip) {
        String hostApi;
        if (TextUtils.isEmpty(ctype)) {
            hostApi = HostTracePools.getNextHost(ip);
        } else {
            hostApi = null;
        }
        return hostApi;
    }
}
