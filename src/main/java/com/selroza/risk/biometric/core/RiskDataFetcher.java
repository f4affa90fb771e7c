/*
 * Performs the background half of a risk check. It loads the policy from cache or network, turns
 * it into a risk flag, hands that flag to the callback on the main thread and reports the event.
 * Any exception ends the run silently, and the callback is then never called.
 */
package com.selroza.risk.biometric.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import base.sdk.common.util.data.RiskEventReporter;

import com.selroza.risk.util.constant.RiskType;
import com.selroza.risk.util.httputil.LorasHttpCallback;

import org.json.JSONObject;

class RiskDataFetcher implements Runnable {
    final String params;
    final LorasHttpCallback callback;
    final Context context;
    final RiskType riskType;
    final String deviceUid;
    final String deviceId;

    RiskDataFetcher(Context context, String params, RiskType riskType, String deviceUid, String deviceId, LorasHttpCallback lorasHttpCallback) {
        this.context = context;
        this.params = params;
        this.riskType = riskType;
        this.deviceUid = deviceUid;
        this.deviceId = deviceId;
        this.callback = lorasHttpCallback;
    }

    @Override
    public void run() {
        try {
            JSONObject riskObject = RiskDataManager.loadRiskObject(this.context, this.params, this.riskType, this.deviceUid, this.deviceId);
            String riskFlag = RiskDataManager.evaluateRiskFlag(this.context, this.riskType, riskObject);
            // Posting to the main looper makes onSuccess run on the main thread, while the report
            // below stays on this worker thread.
            new Handler(Looper.getMainLooper()).post(new MainThreadSuccessRunnable(this, riskFlag));
            RiskEventReporter.report(this.context, "GET_RISKDATA", this.params, this.riskType, this.deviceUid, riskFlag);
        } catch (Throwable th) {
        }
    }
}
