/*
 * Posts a string body to a URL and reports the outcome through a LorasHttpCallback, turning the
 * marker strings from HttpRequestHelper into codes 901 to 903. A call made on the main thread
 * reruns on a new thread, so the request and the result callbacks run off the main thread. On API
 * levels below 16, a background caller first posts AsyncTaskChecker to the main looper and polls
 * the shared volatile flag until it clears. One eagerly created instance is shared.
 */
package com.selroza.risk.util.httputil;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class LorasHttp {

    private static LorasHttp instance = new LorasHttp();
    /**
     * Set by the sending thread and cleared by AsyncTaskChecker on the main thread; volatile so
     * the polling loop sees the change.
     */
    volatile boolean waitingForAsyncTask = false;

    private LorasHttp() {
    }

    public static LorasHttp getInstance() {
        return instance;
    }

    /**
     * Matches markers with contains, so a body that merely includes a marker text is reported as
     * that failure. The parameter marker goes to onFailInCurentThread, the other markers go to
     * onFailInNetThread, and null or empty input gives 901.
     */
    public static void dispatchResult(LorasHttpCallback callback, String result) {
        if (result != null && result.length() > 0) {
            if (result.contains("ERR0R_FAIL_ERROR_PARAM")) {
                callback.onFailInCurentThread(902, "ERR0R_FAIL_ERROR_PARAM");
                return;
            }

            if (result.contains("ERR0R_FAIL_HTTP_EXCEPTION")) {
                callback.onFailInNetThread(903, "ERR0R_FAIL_HTTP_EXCEPTION");
                return;
            }

            if (result.contains("ERR0R_FAIL_NULL_RESULT")) {
                callback.onFailInNetThread(901, "ERR0R_FAIL_NULL_RESULT");
                return;
            }

            if (result.startsWith("LOCAL_TOKEN***")) {
                // strip the locally added token prefix before passing the result on
                result = result.replace("LOCAL_TOKEN***", "");

            }

            callback.onSuccess(result);
        } else {
            callback.onFailInNetThread(901, "ERR0R_FAIL_NULL_RESULT");
        }
    }

    public void sendWithTimeout(String body, String url, int connectTimeout, int readTimeout, final LorasHttpCallback callback) {
        // A null or empty url or body fails at once with code 902 on the caller's thread.
        if (url != null && url.length() >= 1 && body != null && body.length() >= 1) {
            try {
                // on old API levels, wait until AsyncTask has been loaded on the main thread
                if (Build.VERSION.SDK_INT < 16 && Looper.myLooper() != Looper.getMainLooper()) {
                    this.waitingForAsyncTask = true;
                    (new Handler(Looper.getMainLooper())).post(new AsyncTaskChecker(this));

                    // Polls every 50 ms and returns only after the main thread has run the posted
                    // checker.
                    while (this.waitingForAsyncTask) {
                        try {
                            Thread.currentThread();
                            Thread.sleep(50L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                String result;
                // The request runs only off the main thread; the result and callbacks arrive on
                // that same thread. A call from the main thread sends from a new thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    result = HttpRequestHelper.postRequest(url, body, connectTimeout, readTimeout);
                    dispatchResult(callback, result);
                    return;
                }
                new Thread(new Runnable() {
                    public void run() {
                        sendWithTimeout(body, url, connectTimeout, readTimeout, callback);
                    }
                }).start();

            } catch (Throwable e) {
                // On the background branch, this also catches anything thrown by the callbacks
                // inside dispatchResult.
                callback.onFailInCurentThread(903, "ERR0R_FAIL_HTTP_EXCEPTION");
            }

        } else {
            callback.onFailInCurentThread(902, "ERR0R_FAIL_ERROR_PARAM");
        }
    }

    public void sendWithDefaultTimeout(String body, String url, LorasHttpCallback lorasHttpCallback) {
        // Uses a connect timeout of 1000 and a read timeout of 3000, in the network builder's
        // units.
        this.sendWithTimeout(body, url, 1000, 3000, lorasHttpCallback);
    }

    /**
     * A null JSON object fails with 902; the url is checked later by sendWithTimeout.
     */
    public void sendJson(JSONObject json, String url, LorasHttpCallback callback) {
        if (json == null) {
            callback.onFailInCurentThread(902, "ERR0R_FAIL_ERROR_PARAM");
        } else {
            this.sendWithDefaultTimeout(json.toString(), url, callback);
        }
    }
}
