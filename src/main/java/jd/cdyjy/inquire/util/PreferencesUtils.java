/*
 * Reads and writes typed values in a single private SharedPreferences file reached through the
 * application context. On top of it sit two small features: time-based expiry keys and a stored
 * app version that triggers an upgrade callback. Expiry has two steps: a check reads the last
 * stored time stamp, and a remember call stores the current time; checkExpiredAndRememberTime does
 * both. Expiry keys are scoped to the signed-in user by checkKey, which prefixes the user's pin
 * when one is known. Every put commits synchronously, and reads return the given default when a
 * key is absent.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;

public final class PreferencesUtils {
    public static final String TAG = "PreferencesUtils";

    public static final int CONTACTS_LIST_MODE_ALL_CONTACT = 0;
    public static final int CONTACTS_LIST_MODE_GROUP = 1;

    public static final String CONTACTS_LIST_MODE = "my_contact_list_mode";

    public static final String GESTURE_RETRY_COUNT = "gesture_retry_time";          // 数字手势密码重输入超限
    public static final String VER_KEY = "timline.ver";

    //真正强行登出标记
    public static final String KEY_FORCE_LOGOUT = "force_logout";
    //登出
    public static final String KILL_ME = "kill_me";
    //单聊
    public static final String VOIP_SINGLE_UID= "voip_uid";
    public static final String VOIP_SINGLE_TYPE= "voip_type";
    public static final String VOIP_GID= "voip_gid";
    public static final String VOIP_GID_ROSTERS = "voip_gid_rosters";

    /**
     * Together with preference_name, this selects the one file used by every accessor here.
     */
    private static int mode = Context.MODE_PRIVATE;
    private static String preference_name;

    static {
        preference_name = "JDddPref";
    }

    /**
     * 同步剩余流量
     */
    public static final String EXPIRE_KEY_SYNC_FLOW = "sync_flow";


    public interface VerUpgradeListener {
        /**
         * 版本升级提示
         * @param oldVer 原来版本号
         * @param newVer 现在的版本号
         */
        void onUpgrade(int oldVer, int newVer);
    }

    /**
     * 检查key是否已过期
     *
     * @param key      键
     * @param valideMs 有效期
     * @return 返回是否已过期
     * @see #checkExpiredAndRememberTime 此接口是全部配合使用
     */
    public static boolean checkExpired(String key, int valideMs) {
        // Scoped through checkKey, so it pairs with rememberTimeNow, which scopes the same way. A
        // missing or empty time stamp counts as expired; otherwise any positive result from
        // DateTimeUtils.getTimeInterval means expired.
        key = checkKey(key);
        String lastTime = getString(key);
        if (TextUtils.isEmpty(lastTime)) {
            return true;
        }

        long r = DateTimeUtils.getTimeInterval(lastTime, valideMs);
        if (r > 0L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查key是否已过期
     *
     * @param key      键
     * @param valideMs 有效期
     * @return 返回是否已过期
     * @see #rememberTimeNow2 此接口是全部配合使用
     */
    private static boolean checkExpired2(String key, int valideMs) {
        // Unlike checkExpired, this expects a key that has already been through checkKey.
        String lastTime = getString(key);
        if (TextUtils.isEmpty(lastTime)) {
            return true;
        }

        long r = DateTimeUtils.getTimeInterval(lastTime, valideMs);
        if (r > 0L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查key是否已过期，并且记录开始有效期的事件
     *
     * @param key      键
     * @param valideMs 有效期
     * @return 返回当前状态，是否已过期
     */
    public static boolean checkExpiredAndRememberTime(String key, int valideMs) {
        // The new start time is stored only when the key has expired, so repeated checks do not
        // extend a live period. A first call finds no stamp, returns true and stores now; later
        // calls return false until getTimeInterval turns positive, then return true and store a
        // fresh stamp.
        boolean ret = checkExpired2(checkKey(key), valideMs);
        if (ret) {
            rememberTimeNow2(checkKey(key));
        }
        return ret;
    }

    /**
     * 为key按标准处理，插入或者获取
     * 加入账号信息，相同的key，使得账号不同的key也不同。
     */
    public static String checkKey(String key) {
        // Example: with pin "abc" and key "sync_flow" the result is "abc-sync_flow"; with no user,
        // or an empty pin, the key is returned unchanged, so values stored before sign-in are not
        // found after it.
        StringBuffer keyBuffer = new StringBuffer();
        UserInfo my = getMyInfo();
        if(my != null && !TextUtils.isEmpty(my.pin)) {
            keyBuffer.append(my.pin);
            keyBuffer.append("-");
            keyBuffer.append(key);
        } else {
            keyBuffer.append(key);
        }
        return keyBuffer.toString();
    }

    @Nullable
    private static UserInfo getMyInfo() {
        // May be null, as the annotation and the check in checkKey allow.
        return MyInfo.mMy;
    }

    @Nullable
    public static String getString(final String key) {
        return getString(key, null);
    }

    /**
     * @return 上次保存的版本号，未保存时为0
     */
    private static int getOldVer() {
        return getInt(VER_KEY, 0);
    }

    /**
     * 插入当前版本号，如跨步跟新，会提示升级消息
     *
     * @param ver      当前版本号
     * @param listener 升级回调
     */
    public static void putNowVer(int ver, VerUpgradeListener listener) {
        // The callback fires only when a positive stored version is lower than ver, so the first
        // run (stored 0), an equal version and a downgrade do not fire it. Example: stored 12 and
        // ver 15 call onUpgrade(12, 15). The new version is stored in every case, under a key not
        // scoped by user.
        int oldVer = getOldVer();
        if (oldVer > 0 && oldVer < ver) {
            if (listener != null) {
                listener.onUpgrade(oldVer, ver);
            }
        }
        putInt(VER_KEY, ver);
    }

    public static String getString(String key, @Nullable String defaultValue) {
        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        return settings.getString(key, defaultValue);
    }

    /**
     * 记录现在，作为有效期检查的开始计时点。
     * 通常来说，checkExpired模块在后面紧跟着就需要本函数补录时间
     *
     * @param key     键
     * @see #checkExpiredAndRememberTime 此接口是全部配合使用
     * @see #checkExpired2 此接口是全部配合使用
     */
    public static void rememberTimeNow(String key) {
        // Stores the time in the format of DateTimeUtils.getFullDateTimeEN, which is the string
        // the expiry checks read back.
        putString(checkKey(key), DateTimeUtils.getFullDateTimeEN());
    }

    /**
     * 记录现在，作为有效期检查的开始计时点。
     * 通常来说，checkExpired模块在后面紧跟着就需要本函数补录时间
     *
     * @param key     键
     * @see #checkExpiredAndRememberTime 此接口是全部配合使用
     * @see #checkExpired2 此接口是全部配合使用
     */
    private static void rememberTimeNow2(String key) {
        putString(key, DateTimeUtils.getFullDateTimeEN());
    }

    @Nullable
    private static Context appContext() {
        return App.getAppContext();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        return settings.getBoolean(key, defaultValue);
    }

    public static int getInt(String key) {
        // The default here is -1, unlike getOldVer, which reads the same kind of value with 0.
        return getInt(key, -1);
    }

    public static long getLong(String key, long defaultValue) {
        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        return settings.getLong(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        return settings.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // An empty key is only logged and is still written; a null key is logged and skipped.
        if(TextUtils.isEmpty(key)) {
            LogUtils.d(TAG, "null.key="+ key + "  #  value=" + value);
        }
        if(key == null) return;

        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, so the value is on disk before this
        // method returns.
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        if(TextUtils.isEmpty(key)) {
            LogUtils.d(TAG, "null.key="+ key + "  #  value=" + value);
        }
        if(key == null) return;

        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        // An empty value is logged but still written; only a null key stops the write.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            LogUtils.d(TAG, "null.key="+ key + "  #  value=" + value);
        }
        if(key == null) return;

        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        if(TextUtils.isEmpty(key)) {
            LogUtils.d(TAG, "null.key="+ key + "  #  value=" + value);
        }
        if(key == null) return;

        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void remove(String key) {
        // There is no null guard here: a null or empty key is logged and then still passed to
        // remove.
        if(TextUtils.isEmpty(key)) {
            LogUtils.d(TAG, "null.key="+ key);
        }

        Context context = appContext();
        SharedPreferences settings = context.getSharedPreferences(preference_name, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

}
