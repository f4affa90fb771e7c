package app.security;

import android.content.Context;

import com.selroza.risk.biometric.core.BiometricManager;

public class BiometricTokenHelper {

    /**
     * 根据bizId和bizType获取缓存的活体Token
     * @param context App Context
     * @param bizId business id
     * @param bizType business type
     * @return 活体Token，失败时为空字符串
     */
    public static String getCacheToken(Context context, String bizId, String bizType) {
        String token = "";
        try {
            BiometricManager biometricManager = BiometricManager.getInstance();
            token = biometricManager.getCacheTokenByBizId(context, bizId, bizType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

}
