/*
 * Keeps one shared store of server policies per risk type: an in-memory map layered over
 * persistent preferences, both keyed by the risk type's key. savePolicy wraps a policy with its
 * save time and lifetime and writes it to both layers. getPolicy reads the map first and falls
 * back to preferences on a miss. It returns the policy only while it has not expired. Every
 * failure is swallowed, so callers see null or a silent no-op.
 */
package com.selroza.risk.biometric.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import base.sdk.common.util.data.PreferenceStore;

import com.selroza.risk.util.constant.RiskType;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PolicyCache {
    private static volatile PolicyCache instance;
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    private PolicyCache() {
    }

    public static PolicyCache getInstance() {
        if (instance == null) {
            synchronized (PolicyCache.class) {
                if (instance == null) {
                    instance = new PolicyCache();
                }
            }
        }
        return instance;
    }

    public JSONObject getPolicy(Context context, RiskType riskType) {
        JSONObject policy = null;
        try {
            String stored;
            if (this.cache.containsKey(riskType.getKey())) {
                stored = this.cache.get(riskType.getKey());
            } else {
                stored = PreferenceStore.getString(context, riskType.getKey(), "");
                // A missing preference is memoized as an empty string, so later calls skip the
                // preference read until savePolicy replaces it.
                this.cache.put(riskType.getKey(), stored);
            }
            if (!TextUtils.isEmpty(stored)) {
                JSONObject entry = new JSONObject(stored);
                // 只在有效期（actTime + useTime）内使用缓存的策略
                if (entry.optLong("actTime", 0) + entry.optLong("useTime", 0) > System.currentTimeMillis()) {
                    JSONObject cachedPolicy = entry.optJSONObject("policy");
                    if (cachedPolicy != null) {
                        policy = cachedPolicy;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return policy;
    }

    public void savePolicy(Context context, RiskType riskType, long useTime, JSONObject policy) {
        try {
            JSONObject entry = new JSONObject();
            entry.put("actTime", System.currentTimeMillis());
            entry.put("useTime", useTime);
            entry.put("policy", policy);
            this.cache.put(riskType.getKey(), entry.toString());
            SharedPreferences.Editor edit = PreferenceStore.getPreferences(context).edit();
            edit.putString(riskType.getKey(), entry.toString());
            edit.apply();
        } catch (Throwable th) {
        }
    }
}
