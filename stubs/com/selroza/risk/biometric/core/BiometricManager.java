/* Stand-in for the risk SDK's liveness (biometric) manager (com.selroza.risk, served by no registry): called members only.
 * The liveness check is a sign-in-like service that can't be had; tokens are only what was stored on this device. */
package com.selroza.risk.biometric.core;

import android.content.Context;

/** Liveness tokens kept on the device, per business id and type; none until one is stored. */
public class BiometricManager {
    private static final BiometricManager INSTANCE = new BiometricManager();
    private static final String PREFS = "selroza_biometric_tokens";
    private final TokenStore tokenStore = new TokenStore();

    public static BiometricManager getInstance() {
        return INSTANCE;
    }

    /** The cached token of a business, or "" when there is none. */
    public String getCacheTokenByBizId(Context context, String bizId, String bizType) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(bizType + ":" + bizId, "");
    }

    public TokenStore getTokenStore() {
        return tokenStore;
    }

    /** The device's last liveness token, or "". */
    public static class TokenStore {
        public String getToken(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", "");
        }
    }
}
