/*
 * Decides whether a risk type is currently triggered, delivering a "1" or "0" flag through a
 * callback and reporting outcomes as GET_RISKDATA events. fetchRiskData picks a path by thread. On
 * the main thread it uses a cached policy or hands off to RiskDataFetcher on a new thread;
 * elsewhere it loads the policy synchronously. loadRiskObject supplies the policy from PolicyCache
 * or the network, and evaluateRiskFlag turns it into the flag. requestPolicy separately posts app,
 * business and token fields to the policy endpoint.
 */
package com.selroza.risk.biometric.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import base.sdk.common.device.display.DisplayInfo;
import base.sdk.common.net.request.RiskDataRequest;
import base.sdk.common.util.data.RiskEventReporter;

import com.selroza.risk.util.constant.RiskType;
import com.selroza.risk.util.httputil.LorasHttp;
import com.selroza.risk.util.httputil.LorasHttpCallback;
import com.selroza.risk.util.httputil.LorasHttpConfig;

import org.json.JSONObject;

/**
 * 风险数据管理
 */
public class RiskDataManager {

    public static void fetchRiskData(Context context, String params, RiskType riskType, String deviceId, String deviceUid, LorasHttpCallback callback) {
        String riskFlagFromResponse = null;
        try {

            if (Looper.myLooper() == Looper.getMainLooper()) {
                JSONObject policy = PolicyCache.getInstance().getPolicy(context, riskType);
                // 有缓存策略时直接使用，否则在子线程中异步获取
                if (policy != null) {
                    riskFlagFromResponse = RiskDataManager.evaluateRiskFlag(context, riskType, policy);
                } else {
                    // riskFlagFromResponse stays null on this path, so nothing is delivered here;
                    // RiskDataFetcher delivers the result later on the main thread.
                    fetchAsync(context, params, riskType, deviceId, deviceUid, callback);
                }
            } else {
                // 本身就在子线程中，就同步调用了。
                JSONObject riskObject = loadRiskObject(context, params, riskType, deviceUid, deviceId);
                riskFlagFromResponse = RiskDataManager.evaluateRiskFlag(context, riskType, riskObject);
            }
        } catch (Throwable th) {
            // On this failure the event is reported with flag -2 instead of a computed one.
            callback.onFailInCurentThread(902, "ERR0R_FAIL_ERROR_PARAM");
            RiskEventReporter.report(context, "GET_RISKDATA", params, riskType, deviceUid, "-2");
            return;
        }
        if (riskFlagFromResponse != null) {
            callback.onSuccess(riskFlagFromResponse);
            RiskEventReporter.report(context, "GET_RISKDATA", params, riskType, deviceUid, riskFlagFromResponse);
        }
    }

    static String evaluateRiskFlag(Context context, RiskType riskType, JSONObject policy) {
        // Starts at "0", meaning no risk; only SCREEN_MIRRORING can raise it, when the display
        // count reaches the policy's num. For example, num "2" with two displays gives "1". A
        // non-numeric num throws and leaves "0".
        String riskFlag = "0";
        if (policy != null) {
            try {
                switch (riskType) {
                    case SCREEN_MIRRORING:
                        String num = policy.optString("num", "");
                        if (!TextUtils.isEmpty(num) && DisplayInfo.getDisplayCount(context) >= Integer.valueOf(num).intValue()) {
                            riskFlag = "1";
                            break;
                        }
                    // If num is empty or above the display count, control falls through to default
                    // and the flag stays "0".
                    default:
                        break;
                }
            } catch (Throwable th) {
                return riskFlag;
            }
        }
        return riskFlag;
    }

    static JSONObject loadRiskObject(Context context, String params, RiskType riskType, String deviceId, String deviceUid) {
        JSONObject result = null;
        try {
            JSONObject policy = PolicyCache.getInstance().getPolicy(context, riskType);
            if (policy == null) {
                String requestRiskData = RiskDataRequest.fetch(context, params, riskType, deviceId, deviceUid);
                // A response beginning with ERR0R_ means the request failed, leaving the result
                // null; a fetched policy is not written to PolicyCache here.
                if (!requestRiskData.startsWith("ERR0R_")) {
                    policy = new JSONObject(requestRiskData);
                }
            }
            if (policy != null) {
                result = policy;
            }
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * 请求风险数据策略。
     */
    public static void requestPolicy(final Context context, final String params, final LorasHttpCallback callback) {
        try {
            final String appId = context.getPackageName();
            final String token = BiometricManager.getInstance().getTokenStore().getToken(context);

            JSONObject paramsJsonObject = new JSONObject();

            // Null or empty appId, bizId and token are left out of the body, while time is always
            // sent.
            if (appId != null && !appId.equals("")) {
                paramsJsonObject.put("appId", appId);
            }

            if (params != null && !params.equals("")) {
                paramsJsonObject.put("bizId", params);
            }

            if (token != null && !token.equals("")) {
                paramsJsonObject.put("token", token);
            }

            paramsJsonObject.put("time", System.currentTimeMillis());

            // 发起请求
            LorasHttp.getInstance().sendJson(paramsJsonObject, LorasHttpConfig.getPolicyUrl(), new SdCardPermissionCallback(callback));
        } catch (
                Exception e) {
            // Only Exception is caught, so an Error thrown above propagates to the caller.
            callback.onFailInCurentThread(903, "ERR0R_FAIL_HTTP_EXCEPTION");
        }
    }

    private static void fetchAsync(Context context, String params, RiskType riskType, String deviceId, String deviceUid, LorasHttpCallback callback) {
        try {
            // If the thread cannot start, the failure is swallowed and the callback is never
            // invoked.
            new Thread(new RiskDataFetcher(context, params, riskType, deviceUid, deviceId, callback)).start();
        } catch (Throwable th) {
        }
    }
}
