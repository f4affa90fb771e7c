/*
 * Bootstraps the core library once per process. It records the application context, switches on
 * logging, and works out whether the current process is the UI process, the core process or both.
 * It then fixes the connection environment in TcpConstant, prepares the database and service
 * manager, and starts the core service. Every step lives in the static init(), and its results are
 * kept in static fields that other classes read. The process flags set by testMultiProcessMode
 * decide what launchCoreServer does, so detection has to come first.
 */
package jd.cdyjy.jimcore;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import java.util.List;

import jd.cdyjy.jimcore.core.dblib.cp.CPCoreDatabase;
import jd.cdyjy.jimcore.core.tcp.ProtocolRecorder;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tools.GlobalUtils;

/**
 * 入口类：判断当前进程是UI进程还是核心进程，设置连接环境并启动服务。<br>
 * coreProcessName = ipc_ui_process_name + ipc_android_process_name；
 * ipc_android_process_name为空时，coreProcessName = ipc_ui_process_name，MULTI_PROCESS_MODEM = false。
 */
@SuppressLint("HandlerLeak")
public class App {
    private static final String TAG = App.class.getName();
    /**run in the ui appship process,如果当前进程是UI进程，为true，否则是false**/
    public static boolean RunUIApp;

    /**run in the core process,如果当前进程是核心进程，为true，否则是false**/
    public static boolean RunCoreApp;

    /**此变量表示界面(UI)和核心是否运行在不同的进程中；ipc_android_process_name为空时为false。*/
    public static boolean MULTI_PROCESS_MODEM = true;
    /**
     * Guards init() so that its body runs only on the first call in a process.
     */
    static boolean init;
    private static Context mAppContext;

    public static Context getAppContext() {
        return mAppContext;
    }

    /** empty constructor */
    public App() {
    }

    /**
     * constructor
     */
    public App(Context context) {
        LogUtils.d(TAG, "constructor");
        App.mAppContext = context;
        init(mAppContext);
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context) {
        // The context is replaced on every call, even when initialization already ran and the
        // method returns straight after.
        App.mAppContext = context;
        if (init) {
            return;
        }
        init = true;

        // Logging is forced on here, so the branch below always configures LogUtils file output,
        // passing the external storage root as its directory.
        LogUtils.LOG = true;
        ProtocolRecorder.record = LogUtils.LOG;
        if (LogUtils.LOG) {
            LogUtils.setNeedPrintToFile(mAppContext.getApplicationContext(), false, Environment.getExternalStorageDirectory().getAbsolutePath(), false);
        }

        int pId = android.os.Process.myPid();
        LogUtils.d(TAG, "App.Timline.pid=" + pId + "  #  threadid=" + Thread.currentThread().getId());


        //测试当前进程是否是UI和核心进程
        testMultiProcessMode(mAppContext.getApplicationContext());
        //设置运行环境
        settingRunEvn(context);
        // Modes 2 and 3 count as the mixed product: the stored app_mode preference (default true)
        // picks mode 2 or 3 and its default hosts, while mode 1 turns Timline mode off.
        // settingRunEvn has just stored 7, which takes neither branch.
        if (isMixProduct()) {
            TcpConstant.IS_TIMLINE_MODE = GlobalUtils.getGlobalPref().getBoolean("app_mode", true);
            TcpConstant.CORE_MODE = TcpConstant.IS_TIMLINE_MODE ? 2 : 3;
            setDefautValue();
        } else if (1 == TcpConstant.CORE_MODE) {
            TcpConstant.IS_TIMLINE_MODE = false;
        }

        //系统配置
        CPCoreDatabase.setAuthority(mAppContext.getApplicationContext());
        NetworkUtils.setWifiNeverSleep(mAppContext.getApplicationContext());

        DbHelper.create(mAppContext.getApplicationContext());
        //Start Service
        ServiceManager.create(mAppContext.getApplicationContext());
        // Must follow testMultiProcessMode, whose RunUIApp and RunCoreApp flags decide what this
        // starts.
        launchCoreServer();
        LogUtils.d(TAG, "finish the app init");

    }

    /**
     * <br>Description: 是否是混合包，区别于其他平台环境变量
     */
    public static boolean isMixProduct() {
        return TcpConstant.CORE_MODE == 3 || TcpConstant.CORE_MODE == 2;
    }

    /**
     * In the UI process it starts the message receiver service by explicit component name; in the
     * core process it sends command 128 to the ServiceManager. In single-process mode both flags
     * can be true, so both actions run.
     */
    private static void launchCoreServer() {
        if (RunUIApp) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(mAppContext, "jd.cdyjy.inquire.core.MessageReceiverService"));
            mAppContext.startService(intent);
        }

        if (RunCoreApp) {
            LogUtils.d(TAG, "App.launchCoreServer");
            ServiceManager.getInstance().sendCommand(128);
        }
    }

    /**
     * Sets the default HTTP and TCP hosts for modes 0 to 3, and for mode 1 also turns on token
     * login; any other mode leaves the current values untouched.
     */
    private static void setDefautValue() {
        switch (TcpConstant.CORE_MODE) {
            case 0:
                TcpConstant.HTTP_DEFAULT = "ee1.host.example";
                TcpConstant.TCP_DEFAULT = "ap1.ent.host.example";
                break;
            case 1:
                TcpConstant.HTTP_DEFAULT = "web1-lite.host.example";
                TcpConstant.TCP_DEFAULT = "ap1-lite.host.example";
                TcpConstant.DO_ACTION_LOGIN_TOKEN = true;
                break;
            case 2:
                TcpConstant.HTTP_DEFAULT = "ee1.host.example";
                TcpConstant.TCP_DEFAULT = "ap3-gw.host.example";
                break;
            case 3:
                TcpConstant.HTTP_DEFAULT = "web2-lite.host.example";
                TcpConstant.TCP_DEFAULT = "ap3-gw.host.example";
                break;
            default:
                break;
        }

    }

    /**
     * <br>Description:设置环境，使用固定环境
     */
    public static void settingRunEvn(Context context) {
        // Mode 7 matches no case in setDefautValue, so the existing hosts stay as they are; SSL is
        // switched on regardless.
        TcpConstant.CORE_MODE = 7;
        setDefautValue();
        TcpConstant.SSL = true;
    }

    /**
     * Derives the core process name from two string resources. An empty second name means
     * single-process mode and makes the core name equal the UI name; otherwise the core name is
     * the UI name with the second appended, so A and :core give A:core. The running process list
     * is then searched for this pid, and its name is compared to both, setting RunUIApp,
     * RunCoreApp or, in single-process mode, both. A null or empty list, or a missing pid, sets
     * neither flag.
     */
    private static void testMultiProcessMode(Context context) {
        String uiProcessName = context.getString(R.string.ipc_ui_process_name);
        String coreProcessName = context.getString(R.string.ipc_android_process_name);
        if (TextUtils.isEmpty(coreProcessName)) {
            MULTI_PROCESS_MODEM = false;
            coreProcessName = uiProcessName;
        } else {
            MULTI_PROCESS_MODEM = true;
            coreProcessName = uiProcessName + coreProcessName;

        }
        LogUtils.d(TAG, "testMultiProcessMode.uiProcessName=" + uiProcessName + "   #   coreProcessName=" + coreProcessName + "   #   App.MULTI_PROCESS_MODEM=" + App.MULTI_PROCESS_MODEM);
        int pId = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list != null && !list.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo ProcessInfo : list) {
                if (ProcessInfo.pid == pId) {
                    //找出当前进程名字
                    LogUtils.d(TAG, "my process name =" + ProcessInfo.processName + "  #  ProcessInfo=" + ProcessInfo.toString());
                    if (ProcessInfo.processName.equals(uiProcessName)) {
                        RunUIApp = true;
                    }
                    if (ProcessInfo.processName.equals(coreProcessName)) {
                        RunCoreApp = true;
                    }
                }
            }
        }
    }

}
