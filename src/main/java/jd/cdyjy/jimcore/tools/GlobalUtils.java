/*
 * Keeps process-wide connection and login state for the messaging core. Heartbeat acknowledgement
 * times are stored as a long in CorePrefUtils, and the over* checks compare the elapsed time
 * against fixed thresholds. checkRequestState combines a per-user boolean flag with the one-hour
 * check. Per-user values go through getPref, which needs MyInfo.mMy to carry a pin, while login
 * error tips go through getGlobalPref, which does not. cacheMgr lazily picks an ISyncCacheMgr
 * implementation from the App run flags, and a reflection failure ends in unrecoverableError,
 * which throws.
 */
package jd.cdyjy.jimcore.tools;

import android.text.TextUtils;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.dblib.pref.PreferencesStorageModule;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.DebugTrace;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * 全局信息工具
 */
public class GlobalUtils {

    public static final String TAG = GlobalUtils.class.getSimpleName();

    public static final String APP_MODE = "app_mode";   //应用模式

    public static final String LAST_LOGIN_SUCCESS_TIME = "last.login.time";     //上一次登录服务器成功的时间

    public static final String DISCONNECTION_TIME = "disconnection.time";     //连接失败的时间

    public static final String TASK_GET_RECENT_MSG = "task.get.recent.msg";    //是否进行中 获取最近会话列表任务

    public static final String LAST_UI_HIDDEN = "last.ui.hidden";

    public static final String TIMLINE_LOGIN_USER = "inquire.login.user";

    public static volatile String mAccessServerHost = null;

    /** pc 是否正常在线 */
    public static volatile boolean mIsPcOnline = false;

    /** 非空时表示内网环境 */
    public static String mNetCertCode = null;

    public static boolean mMsg5SInformed = false;

    public static boolean mMsg5SOnceFlag = false;

    public static final String TASK_GET_RECENT_CONTACT = "task.get.recent.contact";

    public static final String DONE_GET_RECENT_CONTACT = "done.get.recent.contact";

    public static void taskGetRecentContact() {
    }

    private static void taskGetRecentMsg() {
        setRequestState(TASK_GET_RECENT_MSG, true);
    }

    /**
     * 连通性破坏原因
     * @param cause
     */
    public static void checkBreakTheConnectivity(String cause){
        // With no recorded ack the stored value is 0, so interval equals the current epoch time;
        // the method only logs and changes no state.
        long lastAck = getHeartbeatAckTime();
        long interval = System.currentTimeMillis() - lastAck;
        LogUtils.d(TAG, "checkBreakTheConnectivity # source=" + cause + "  #  lastAck=" + lastAck + "  #  interval=" + interval +
                "  #  interval.second="+interval/1000);
    }

    /**
     * Records the current time as the time the server acknowledged the heartbeat.
     */
    public static void rememberHeartbeatAck() {
        CorePrefUtils.putLong("C4A3E5E3-FBAD-4361-89E9-67E492921F74", System.currentTimeMillis());
    }

    /**
     * Clears the recorded heartbeat acknowledgement time.
     */
    public static void removeHeartbeatAckTime() {
        CorePrefUtils.remove("C4A3E5E3-FBAD-4361-89E9-67E492921F74");
    }

    /**
     * Time when the server acknowledges the heart of the connection.
     */
    public static long getHeartbeatAckTime() {
        return CorePrefUtils.getLong("C4A3E5E3-FBAD-4361-89E9-67E492921F74", 0L);
    }

    /**
     * Time interval when the server acknowledges the heart behavior.
     */
    public static long getIntervalHeartbeatAckTime() {
        // Reads the same key as getHeartbeatAckTime; when nothing is stored the default 0 makes
        // the result the whole epoch time, so every over* check below returns true.
        long lastAck = CorePrefUtils.getLong("C4A3E5E3-FBAD-4361-89E9-67E492921F74", 0L);
        return (System.currentTimeMillis() - lastAck);
    }

    public static boolean over5Minute() {
        // Thresholds are milliseconds: 300000 is 5 minutes, and the checks below use 1 minute, 1
        // hour and 24 hours, each as a strict greater-than.
        return getIntervalHeartbeatAckTime() > 300000L;
    }

    public static boolean overMinute() {
        return getIntervalHeartbeatAckTime() > 60000L;
    }

    public static boolean overAnHour() {
        return getIntervalHeartbeatAckTime() > 3600000L;
    }

    public static boolean overAnDay() {
        return getIntervalHeartbeatAckTime() > 86400000L;
    }

    public static boolean checkRequestState(String keyOfPref) {
        // A missing or false flag means no request is marked in progress, so a new one may start.
        // When the flag is true, the request is allowed again only after more than an hour without
        // a heartbeat ack; an ack 30 minutes ago gives 1800000, not above 3600000, so the result
        // is false.
        if (!getPref().getBoolean(keyOfPref, false)) {
            return true;
        }
        return overAnHour();
    }

    public static void setRequestState(String keyOfPref, boolean status) {
        // Writes to the per-user preferences, so like getPref it throws when no pin is known yet.
        getPref().put(keyOfPref, status);
    }

    private static volatile PreferencesStorageModule mPreferencesStorageModule;

    private static volatile String mPreferencesPin;

    private static volatile PreferencesStorageModule mGlobalPreferencesStorageModule;

    /**
     * Get the access class of the user's preference file.
     *
     * @return
     */
    public synchronized static PreferencesStorageModule getPref() {
        // Built for the current pin and rebuilt when MyInfo.mMy changes to another non-empty pin.
        String pin = MyInfo.mMy == null ? null : MyInfo.mMy.pin;
        // The exception below is reached only when no module exists yet and there is no pin. A
        // non-empty new pin rebuilds the module, while an empty pin with an existing module
        // returns the previous user's module instead of throwing.
        if (mPreferencesStorageModule == null || (!TextUtils.isEmpty(pin) && !pin.equals(mPreferencesPin))) {
            if (MyInfo.mMy == null || TextUtils.isEmpty(MyInfo.mMy.pin)) {
                throw new IllegalStateException("PreferencesStorageModule.getPref my info is null");
            }
            mPreferencesStorageModule = new PreferencesStorageModule(App.getAppContext(), pin);
            mPreferencesPin = pin;
        }
        return mPreferencesStorageModule;
    }

    /**
     * global Pref
     *
     * @return
     */
    public synchronized static PreferencesStorageModule getGlobalPref() {
        // Uses the fixed name "##global##" instead of a pin, so it works before any user is known
        // and is not rebuilt when the pin changes.
        if (mGlobalPreferencesStorageModule == null) {
            mGlobalPreferencesStorageModule = new PreferencesStorageModule(App.getAppContext(), "##global##");
        }
        return mGlobalPreferencesStorageModule;
    }

    public static final String TIP_MSG = "tip.login.err.msg", TIP_CODE = "tip.login.err.code";

    public static void putTip(String tipMsg, int errCode) {
        getGlobalPref().put(TIP_MSG, tipMsg);
        getGlobalPref().put(TIP_CODE, errCode);
    }

    public static void clearTip() {
        getGlobalPref().remove(TIP_MSG);
        getGlobalPref().remove(TIP_CODE);
    }

    public static String getTipMsg() {
        return getGlobalPref().getString(TIP_MSG, null);
    }

    public static int getTipCode() {
        // Returns -1 when no code is stored, for example after clearTip; getTipMsg returns null in
        // the same case.
        return getGlobalPref().getInt(TIP_CODE, -1);
    }

    /**
     * The SyncCacheMgr instance, created lazily by {@link #cacheMgr()}.
     */
    private static volatile ISyncCacheMgr mSyncCacheMgr;

    public static ISyncCacheMgr cacheMgr() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (mSyncCacheMgr == null) {
            synchronized (GlobalUtils.class) {
                if (mSyncCacheMgr == null) {
                    mSyncCacheMgr = createSyncCacheMgr("jd.cdyjy.inquire.UISyncCacheMgr");
                }
            }
        }
        return mSyncCacheMgr;
    }

    /**
     * ISyncCacheMgr的构造。
     */
    private static ISyncCacheMgr createSyncCacheMgr(String classPath) {
        // Both flags set, or only RunUIApp, load the class named by classPath by reflection; only
        // RunCoreApp uses CoreSyncCacheMgr directly; neither flag throws IllegalStateException.
        if (App.RunUIApp && App.RunCoreApp) {
            try {
                return (ISyncCacheMgr) Class.forName(classPath).newInstance();
            } catch (ClassNotFoundException e) {
                unrecoverableError(e);
            } catch (InstantiationException e) {
                unrecoverableError(e);
            } catch (IllegalAccessException e) {
                unrecoverableError(e);
            }
        } else if (App.RunCoreApp) {
            return new CoreSyncCacheMgr();
        } else if (App.RunUIApp) {
            try {
                return (ISyncCacheMgr) Class.forName(classPath).newInstance();
            } catch (ClassNotFoundException e) {
                unrecoverableError(e);
            } catch (InstantiationException e) {
                unrecoverableError(e);
            } catch (IllegalAccessException e) {
                unrecoverableError(e);
            }
        } else {
            throw new IllegalStateException("you run in error process mode.");
        }
        // unrecoverableError always throws
        return null;
    }

    public static void clearSyncCacheMgrListener() {
        // Dropping the instance makes the next cacheMgr call build a new one through
        // createSyncCacheMgr.
        mSyncCacheMgr = null;
    }

    /**
     * 发生不可恢复错误，抛出异常
     *
     * @param e
     */
    public static void unrecoverableError(Throwable e) {
        // Prints the current stack first, then always throws IllegalThreadStateException, adding
        // the text of e when e is not null.
        DebugTrace.printTraceStack();
        if (e != null)
            throw new IllegalThreadStateException("disastrous exception." + e.toString());
        else
            throw new IllegalThreadStateException("disastrous exception");
    }

    /**
     * 是否是内网环境
     * @return
     */
    public static boolean isInternalNetworkEnv() {
        return !TextUtils.isEmpty(mNetCertCode);
    }
}
