/*
 * Offers two independent checks: whether the active network reported by ConnectivityManager is
 * connected, and whether the tail of a URL's host hashes to a fixed digest. The host check hashes
 * only the last HOST_TAIL_LENGTH characters through Md5Utils.md5. It compares case-insensitively,
 * because Md5Utils returns lowercase hex while the constant is uppercase.
 */
package app.support.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URL;

public class NetworkUtils2 {

    /**
     * 主机名末尾部分的期望MD5值
     */
    private static final String EXPECTED_HASH = "6485CE0E3D9EE07AF005DA24CA71CCB8";
    //最后末尾截取长度
    private static final int HOST_TAIL_LENGTH = 6;

    /**
     * 检查网络状态
     *
     * @param context 上下文
     * @return 是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // With no active network, getActiveNetworkInfo gives null and the method returns
            // false.
            return info != null && info.isConnected();
        }
        return false;
    }

    /**
     * 检查主机名末尾部分的MD5是否与期望值一致
     *
     * @param url 要检查的地址
     */
    public static boolean isHostAuthorized(URL url){
        if(url == null)
            return false;
        String host = url.getHost();
        // Hosts shorter than six characters are rejected here, before substring would throw on a
        // negative start index.
        if(host == null || host.length() < HOST_TAIL_LENGTH){
            return false;
        }

        String hostTail = host.substring(host.length() - HOST_TAIL_LENGTH);
        // A null digest fails the check, because equalsIgnoreCase(null) is false.
        return EXPECTED_HASH.equalsIgnoreCase(Md5Utils.md5(hostTail));
    }
}
