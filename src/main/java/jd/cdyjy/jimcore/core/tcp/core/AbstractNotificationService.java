/*
 * Runs an Android Service that logs a user in over a persistent TCP connection and keeps that
 * login alive. Commands arrive as Intents in onStartCommand and run one at a time on a
 * single-thread executor. A login passes through an optional location request, then an optional
 * login-token request, then start(), which drops the previous connection and connects through
 * NetCoreManager. Connection, auth and request outcomes come back as Message codes to
 * InnerHandler, which hands most of them to the executor's schedule methods. mPendingUser is the
 * shared marker of the login in progress, and results for any other user are dropped. Failures
 * reschedule auto-login with a back-off table.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.push.IBinderServiceEvent;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tools.BinderProxyService;
import jd.cdyjy.jimcore.tools.CorePrefUtils;
import jd.cdyjy.jimcore.tools.GlobalUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Abstract base: subclasses supply the core model and the hooks declared at the bottom, and the
 * ICoreContext methods below let other core classes post handler messages, send packets and queue
 * executor tasks.
 */
public abstract class AbstractNotificationService extends Service implements ICoreContext, IBinderServiceEvent {

    public static final String TAG = AbstractNotificationService.class.getSimpleName();
    /**
     * Registered in startWork and unregistered in stopWork; it is built in onCreate before
     * registration.
     */
    private BroadcastReceiver mConnectivityReceiver;
    /**
     * Also acts as the registered flag: it is non-null exactly while mConnectivityReceiver is
     * registered, which stops a second registration or a double unregister.
     */
    IntentFilter mConnectivityReceiverFilter;
    protected NetCoreManager mNetCoreMgr;
    protected AbstractCoreModel mCoreMode;
    /**
     * Serializes commands and handler-driven steps; destroy shuts it down, after which executeTask
     * drops new tasks.
     */
    private ExecutorService mSingleThreadExecutor;
    private PhoneStateListener mPhoneStateListener;
    /**
     * Created lazily by startJobScheduler.
     */
    JobScheduler mJobScheduler;
    /**
     * The location request currently in flight from doActionRequestTracker; it is set to null on
     * completion or cancel so stop() does not cancel a finished request.
     */
    private TTrackerGet mLocationTracker;
    /**
     * 获取登录Token
     */
    TGetLoginToken mLoginTokenGet;
    /**
     * 将要获取回来的  用户信息
     */
    protected volatile UserInfo mPendingUser;
    /**
     * Set true only after a successful login, and false on logout.
     */
    protected boolean mInitialized = false;
    private TelephonyManager mTelephonyManager;
    private Handler mHandler;
    /**
     * Polling tracker built once on the first run; its pin is captured at creation and is not
     * refreshed for a later account.
     */
    TTrackerGet mTTrackerGet;
    /**
     * Every 30 minutes (see submitTracerRun) this runs on the handler thread, starts a background
     * request for the logged-in user and then re-posts itself.
     */
    Runnable mTrackerRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing queued copies before re-posting keeps only one pending instance, so a
            // second submitTracerRun call does not double the polling rate.
            mHandler.removeCallbacks(mTrackerRunnable);//防止轮询停不下来
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final UserInfo cur = MyInfo.mMy;
                    // No logged-in user or an empty pin skips the request, but the re-post below
                    // still happens, so polling continues until a user appears.
                    if (null != cur && !TextUtils.isEmpty(cur.pin)) {
                        if (null == mTTrackerGet) {
                            mTTrackerGet = new TTrackerGet();
                            final int coreMode = TcpConstant.CORE_MODE;
                            // In core modes 2 and 3 the pin is used only in timeline mode and
                            // otherPin otherwise; every other mode uses pin.
                            if (3 == coreMode || 2 == coreMode) {
                                if (TcpConstant.IS_TIMLINE_MODE) {
                                    mTTrackerGet.pin = cur.pin;
                                } else {
                                    mTTrackerGet.pin = cur.otherPin;
                                }
                            } else {
                                mTTrackerGet.pin = cur.pin;
                            }
                            mTTrackerGet.setOnEventInThreadListener(new Callback() {
                                // Failures are ignored; the next scheduled run tries again.
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    TTrackerGet g = mTTrackerGet;
                                    // The response body can be read only once, so it is parsed
                                    // into the tracker here and then stored in the trace pool.
                                    g.parseExceptVariablesData(response.body().string());
                                    HostTracePools.saveTrackerInfo(g);
                                }
                            });
                        }
                        mTTrackerGet.execute();
                    }
                }
            }).start();
            submitTracerRun();
        }
    };


    /**
     * Holds the service weakly so queued or delayed messages do not keep a destroyed service
     * alive; messages that arrive after it is collected are dropped.
     */
    private static class InnerHandler extends Handler {

        private WeakReference<AbstractNotificationService> ref;

        public InnerHandler(AbstractNotificationService service) {
            ref = new WeakReference<AbstractNotificationService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final AbstractNotificationService service = ref.get();
            if (service == null) {
                return;
            }

            LogUtils.e("TTT", "notification handler what = " + msg.what);

            // Code 1040 is handled directly on the handler thread; every other code is moved onto
            // the executor.
            if (1040 == msg.what) {
                service.scheduleFailure88(msg);
            } else {
                // A copy is needed because the Looper recycles the original Message after
                // handleMessage returns, while the task runs later on another thread.
                final Message copy = Message.obtain(msg);
                service.executeTask(new Runnable() {
                    @Override
                    public void run() {

                        // Dispatch by code: 1027 connected, 1147 token done, 1024 login success,
                        // the five error codes share one path, and 1026 auto-login; codes not
                        // listed here are ignored.
                        if (1027 == copy.what) {
                            service.scheduleConnectSuccess(copy);
                        } else if (1147 == copy.what) {
                            service.scheduleLoginTokenFinish(copy);
                        } else if (1024 == copy.what) {
                            service.scheduleLoginSuccess(copy);
                        } else if (1025 == copy.what ||
                                1028 == copy.what ||
                                1032 == copy.what ||
                                1056 == copy.what ||
                                1149 == copy.what) {

                            service.scheduleErrorState(copy);

                        } else if (1026 == copy.what) {
                            service.scheduleAutoLogin(copy);
                        } else if (copy.what == 1090) {
                            service.scheduleCome5sOnce(copy);
                        } else if (copy.what == 1124) {
                            service.scheduleUserIsAuthenticated(copy);
                        } else if (copy.what == 1125) {
                            service.scheduleUserInfoInvalid(copy);
                        } else if (copy.what == 1150) {
                            service.scheduleTrackerError(copy);
                        } else if (copy.what == 1151) {
                            //定位请求完成
                            service.scheduleTrackerFinished(copy);
                        } else if (copy.what == 1123) {
                            service.scheduleUserInTheLogin(copy);
                        } else if (1176 == copy.what) {
                            //开始指定环境值变更的回调
                            service.scheduleNetworkChangeCollector();
                        } else if (1091 == copy.what) {
                            // The delayed 1091 refreshes network parameters and reschedules login.
                            service.scheduleNetChanged(copy);
                        }
                    }
                });
            }
        }
    }

    /**
     * 请求定位，如果定位不成功或者定位成功，都会走向登录；
     */
    private boolean doActionRequestTracker(final UserInfo user) {
        // Returns true when it has taken over the flow; the caller then returns and login resumes
        // from the handler with 1150 or 1151.
        if (!TcpConstant.DO_ACTION_REQUEST_TRACKER) return false;
        // The window is 3600000 ms, one hour. The stamp is written only in onResponse, so a failed
        // request leaves it expired and the next login asks again.
        boolean isExpired = CorePrefUtils.checkExpired("request_tracker", 3600000);
        if (isExpired) {
            CoreState.LocationTrackNow();
            mLocationTracker = new TTrackerGet();
            mLocationTracker.pin = user.pin;
            // The final local keeps onResponse parsing into the instance that made the request,
            // even after mLocationTracker is nulled or replaced.
            final TTrackerGet tracker = mLocationTracker;
            LogUtils.d(TAG, "HostTracePools.TTrackerGet.请求定位");
            mLocationTracker.setOnEventInThreadListener(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.d(TAG, "HostTracePools.TTrackerGet.request was failure");
                    Message msg = Message.obtain();
                    msg.obj = user;
                    // 1150 goes to scheduleTrackerError, which logs in straight away and skips the
                    // login-token step.
                    msg.what = 1150;
                    mLocationTracker = null;
                    sendHandlerMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    TTrackerGet get = tracker;
                    get.parseExceptVariablesData(response.body().string());
                    Message msg = Message.obtain();
                    msg.obj = user;
                    LogUtils.d(TAG, "HostTracePools.TTrackerGet.request was success");
                    HostTracePools.saveTrackerInfo(get);
                    // 1151 goes to scheduleTrackerFinished, which requests the login token next
                    // and then logs in.
                    msg.what = 1151;

                    CorePrefUtils.rememberTimeNow("request_tracker");
                    mLocationTracker = null;
                    sendHandlerMessage(msg);
                }
            });
            mLocationTracker.execute();
            return true;
        } else {
            LogUtils.d(TAG, "HostTracePools.TTrackerGet.请求过，还未过期，取消定位");
            return false;
        }
    }

    /**
     * 请求一些必要的信息，登录token等；
     */
    private boolean doActionRequestLoginToken(final UserInfo user) {
        // Returns true when it has taken over the flow. Success and failure both post 1147, so
        // login always goes on, with or without a token. An existing mLoginTokenGet is executed
        // again only when it was created for the same pin; otherwise it is cancelled and rebuilt.
        if (!TcpConstant.DO_ACTION_LOGIN_TOKEN) return false;
        // Pins are compared in lower case because mLoginTokenGet.pin is stored lowered; for
        // example, a pending request for "abc" is reused for a user "ABC".
        if (mLoginTokenGet != null && !user.pin.toLowerCase().equals(mLoginTokenGet.pin)) {
            cancelTaskForGetToken();
        }
        if (mLoginTokenGet == null) {
            mLoginTokenGet = new TGetLoginToken();
            mLoginTokenGet.pin = user.pin.toLowerCase();
            mLoginTokenGet.setOnEventInThreadListener(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = Message.obtain();
                    msg.what = 1147;
                    msg.obj = user;
                    sendHandlerMessage(msg);
                    // The field is cleared only after the message is queued; this runs on the
                    // network callback thread, not the executor.
                    mLoginTokenGet = null;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //加载结束之后，返回信息；
                    final String arrori = response.body().string();
                    TGetLoginToken.LoginTokenResult r = null;
                    // Parse errors are swallowed: r stays null, the user is left unchanged and
                    // 1147 is still sent, so login goes on without a token.
                    try {
                        r = JsonUtils.getInstance().fromJson(arrori, TGetLoginToken.LoginTokenResult.class);
                    } catch (Exception e) {
                    }
                    if (r != null) {
                        // Return code 1 means a token was issued; any other code stores the code
                        // and description on the same user object that travels with the message.
                        if (1 == r.returnCode) {
                            user.loginToken = r.loginToken;
                        } else {
                            user.loginTokenCode = r.returnCode;
                            user.loginTokenErr = r.errorDescription;
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 1147;
                    msg.obj = user;
                    sendHandlerMessage(msg);
                    mLoginTokenGet = null;
                }
            });
        }
        mLoginTokenGet.execute();
        return true;
    }

    /**
     * Cancels any location request in flight and clears the field so the next login builds a new
     * one.
     */
    private void cancelTaskForTrackerHost() {
        if (null != mLocationTracker) {
            mLocationTracker.cancle();
            mLocationTracker = null;
        }
    }

    /**
     * Cancels any token request in flight and clears the field, so doActionRequestLoginToken
     * builds a new request with the new pin.
     */
    private void cancelTaskForGetToken() {
        if (null != mLoginTokenGet) {
            mLoginTokenGet.cancle();
            mLoginTokenGet = null;
        }
    }

    /**
     * 重新登录时间表
     */
    int[] RELOGIN_TIME_LIST = new int[]{2, 2, 3, 5, 10, 15, 30, 60, 180, 300};

    private void doCmdStopSelf(Intent intent) {
        LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_STOPSELF");
        stopAndQuitSelf();
    }

    private void doCmdCancelLogin(Intent intent) {
        LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_CANCEL_LOGIN->");
        stop();
    }

    private void doCmdLogout(Intent intent) {
        LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_LOGOUT->");
        logout();//调用注销
        doActionLogout();
    }

    private void doCmdSendPacket(Intent intent) {
        // The "command.param" extra must hold a Packet; it goes straight to NetCoreManager.
        sendPacket((Packet) intent.getSerializableExtra("command.param"));
    }

    private void doCmdLogin(Intent intent) {
        LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_LOGIN->");
        UserInfo userInfo = (UserInfo) intent.getSerializableExtra("command.param");
        // A login needs a user with a non-empty aid or pwd; a user with neither is treated as
        // invalid.
        boolean isValid = userInfo != null && (!TextUtils.isEmpty(userInfo.aid) || !TextUtils.isEmpty(userInfo.pwd));
        if (isValid) {
            // A false result means the same pin is already pending or logged in; the check has
            // already posted 1123 or 1124.
            if (resetCurrentLoginUserState(userInfo)) {
                // Set before the async steps so startLoginWithUserInfo can match their results to
                // this user.
                mPendingUser = userInfo;
                // Order is location, then token, then connect; each earlier step that starts a
                // request ends this call, and its callback continues the chain.
                if (doActionRequestTracker(userInfo)) return;
                if (doActionRequestLoginToken(userInfo)) return;
                startLoginWithUserInfo(userInfo);
            }
        } else {
            LogUtils.d(TAG, "登录用户信息无效");
            // 1125 broadcasts that the user info is invalid and then stops the service.
            mHandler.sendEmptyMessage(1125);
        }
    }

    private void doCmdRelogin(Intent intent) {
        LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_RELOGIN");
        autoLogin();
    }

    private void doCmdUserPresent(Intent intent) {
        LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_SYS_ACTION_USER_PRESENT->");
        GlobalUtils.checkBreakTheConnectivity("ACTION_USER_PRESENT");
        autoLogin();
    }

    /**
     * Runs on the executor so commands never overlap with handler-driven steps. Known keys: 64
     * stop service, 8 login, 16 cancel login, 4 logout, 128 relogin, 32 send packet, 1025 poll,
     * 1028 user present; other keys do nothing.
     */
    private void performCommand(final Intent intent, int command) {
        LogUtils.i(TAG, "NotificationService->performCommand.cmd=" + command);
        final int cmd = command;
        executeTask(new Runnable() {
            @Override
            public void run() {
                switch (cmd) {
                    case 64:
                        doCmdStopSelf(intent);
                        break;
                    case 8:
                        doCmdLogin(intent);
                        break;
                    case 16:
                        doCmdCancelLogin(intent);
                        break;
                    case 4:
                        doCmdLogout(intent);
                        break;
                    case 128:
                        doCmdRelogin(intent);
                        break;
                    case 32:
                        doCmdSendPacket(intent);
                        break;
                    case 1025:
                        // Key 1025 is the one startPollingService puts in its alarm intent.
                        checkAlive();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            LogUtils.i(TAG, "NotificationService->startPollingService=Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT");
                            startScheduler();
                        }
                        break;
                    case 1028:
                        doCmdUserPresent(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        return asBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind, not onBind, when clients bind again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
    }


    @Override
    public boolean isConnected() {
        return mNetCoreMgr.isConnected();
    }

    @Override
    public boolean isAuth() {
        return mNetCoreMgr.isAuth();
    }

    @Override
    public PacketCollector createPacketCollector(IPacketFilter connectionFilter) {
        AbstractConnection connection = mNetCoreMgr.getConnection();
        if (connection != null) {
            return connection.createPacketCollector(connectionFilter);
        } else {
            LogUtils.d(TAG, "attachedConn is null by createPacketCollector method");
        }
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void onBroadcastTimeChanged() {
        // Server time is requested only over an authenticated connection.
        if (mNetCoreMgr.isAuth()) {
            ServiceManager.getInstance().sendServerSystemTimeGet();
        }
    }

    @Override
    public void onLoginSucceedListener(UserInfo userInfo, Object param) {
        // Auth state, the in-memory user, the global MyInfo and the stored account are all updated
        // before any listener hears of the success.
        mNetCoreMgr.setAuth(true);
        mNetCoreMgr.setMyInfo(userInfo);
        MyInfo.mMy = userInfo;
        // 通知并保存用户信息
        MyAccountInfo.put(userInfo);
        // Resetting the error count makes the next relogin start again from the first delay in
        // RELOGIN_TIME_LIST.
        CoreState.mConnectErrorTime = 0;
        LogUtils.d(TAG, "onLoginSucceedListener.mConnectErrorTime=" + CoreState.mConnectErrorTime);

        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(
                1024, (Serializable) param, null);

        Message msg = new Message();
        msg.what = 1024;
        msg.obj = param;
        // The rest of the success handling runs in scheduleLoginSuccess on the executor.
        sendHandlerMessage(msg);
    }

    @Override
    public void onLoginFailedListener(Object param) {
        // Clearing auth and the user comes before the message; 1025 then takes the auth-failed
        // branch of scheduleErrorState.
        mNetCoreMgr.setAuth(false);
        mNetCoreMgr.setMyInfo(null);

        Message msg = new Message();
        msg.what = 1025;
        msg.obj = param;
        sendHandlerMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent and a missing "command.key" gives -1; both are
        // ignored.
        if (intent != null) {
            final int command = intent.getIntExtra("command.key", -1);
            if (command > -1) {
                performCommand(intent, command);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "NotificationService->onCreate()");
        // The model is created first because later steps and getCoreMode rely on it.
        mCoreMode = createModel();

        // The executor must exist before onStartCommand can queue commands through performCommand.
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();

        NetworkConstantEvn.adjustNetworkEvnParameter(this);
        // 注册所有网络状态广播监听器
        mConnectivityReceiver = new BroadcastReceiverCenter(this);
        mPhoneStateListener = new PhoneStateChangeListener(this);
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // The connection manager is built before startWork, since connectivity callbacks may reach
        // it.
        mNetCoreMgr = new NetCoreManager(this, new PersistentConnectionListener(this));

        mCoreMode.start();
        // 注册所有网络状态广播监听器
        startWork();
        LogUtils.i(TAG, "NotificationCoreService.send.broadcast.action=tl.action.OnCoreStart");
        ExBroadcast.sendExBroadcast(new Intent("tl.action.OnCoreStart"));
        startScheduler();
        // The handler is created last, so nothing earlier in onCreate may post handler messages;
        // it binds to the main thread's Looper.
        mHandler = new InnerHandler(this);
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "NotificationService->onDestroy()");
        destroy();
    }

    protected void checkAlive() {
        LogUtils.d(TAG, "startPollingService->checkAlive");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static class MyJobService extends JobService {
        public final String TAG = MyJobService.class.getSimpleName();

        @Override
        public boolean onStartJob(JobParameters params) {
            Log.i(TAG, "onStartJob:" + params.getJobId());//在主线程中运行，并且在达到下一次轮询时间之前完成工作。
            // The job does no work: it finishes at once without asking to be rescheduled and
            // returns false to report it is already done.
            jobFinished(params/*预定任务信息*/, false/*wantsReschedule:true-要求重新调度任务 否则为false*/);
            return false;//任务仍在后台运行，需等待jobFinished  任务未运行，并且同步完成 false
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            Log.i(TAG, "onStopJob:" + params.getJobId());
            return false;//任务仍在后台运行，需等待jobFinished  任务未运行，并且同步完成 false
        }

        @Override
        public void onTaskRemoved(Intent rootIntent) {//APP 被Finish则调用
            Log.i(TAG, "onTaskRemoved:");
        }
    }

    /**
     * Schedules job 9527 to run MyJobService every 180000 ms (three minutes) while charging, on
     * any network, kept across reboots. Newer platform versions raise periods below their minimum.
     */
    @SuppressLint("NewApi")
    public void startJobScheduler() {
        // 5.0以上通过jobscheduler 定时调度执行
        LogUtils.i(TAG, "startJobScheduler");
        ComponentName componentName = new ComponentName(getPackageName(), MyJobService.class.getName());
        JobInfo.Builder builder = new JobInfo.Builder(9527/*mJobId任务类型ID*/, componentName);
        // 设置执行任务的网络Type限定
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        // 设置启动任务间隔时间
        builder.setPeriodic(180000L);

        // 设置设备是否充电
        builder.setRequiresCharging(true);
        // 设置设备是否空闲
        builder.setRequiresDeviceIdle(false);

        builder.setPersisted(true);
        JobInfo jobInfo = builder.build();
        // Created once and reused by later calls.
        if (mJobScheduler == null) {
            mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        }
        mJobScheduler.schedule(jobInfo);
    }


    /**
     * Sets a wake-up alarm that sends command 1025 to NotificationService and starts now. On
     * KitKat and later setWindow fires once within a 180000 ms window; earlier versions repeat
     * every 180000 ms.
     */
    private void startPollingService() {
        LogUtils.i(TAG, "startPollingService");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, NotificationService.class);
        i.putExtra("command.key", 1025);
        PendingIntent sender = PendingIntent.getService(this, 0, i, 0);

        long triggerAtTime = SystemClock.elapsedRealtime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, 180000L, sender);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, 180000L, sender);
        }
    }

    private void stopPollingService() {
        LogUtils.i(TAG, "stopPollingService->");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, NotificationService.class);
        // The intent has no extras, but PendingIntent matching ignores extras, so with the same
        // request code and component this matches and cancels the alarm set by
        // startPollingService.
        PendingIntent sender = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(sender);
    }

    @Override
    public void sendHandlerMessageDelayed(Message msg, long delay) {
        // Both send methods need mHandler, so they work only after onCreate has finished.
        mHandler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void sendHandlerMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    private void startWork() {
        registerConnectivityReceiver();
    }

    private void stopWork() {
        unregisterConnectivityReceiver();
    }

    /**
     * 关闭所有的工作和资源
     */
    public void destroy() {
        LogUtils.i(TAG, "NotificationService->destroy()");
        stopWork();
        stop();//关闭tcp/ip连接
        mCoreMode.stop();

        mSingleThreadExecutor.shutdown();
        mHandler.removeCallbacksAndMessages(null);
        GlobalUtils.clearSyncCacheMgrListener();

        stopScheduler();
    }

    /**
     * Empty hook for subclasses; called from onCreate and from poll command 1025.
     */
    protected void startScheduler() {

    }

    /**
     * Empty hook for subclasses; called from destroy.
     */
    protected void stopScheduler() {

    }

    /**
     * On Android M and later, auto-login needs the READ_PHONE_STATE permission; without it, 1202
     * is broadcast and no login is tried.
     */
    protected void autoLogin() {
        LogUtils.i(TAG, "NotificationService->autoLogin()-UserInfo=" + MyAccountInfo.get());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                realAutoLogin();
            } else {
                ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1202, null, null);
            }
        } else {
            realAutoLogin();
        }
    }

    /**
     * Logs in again with the stored account only when a network is available; it skips the
     * location and token steps.
     */
    private void realAutoLogin() {
        if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            UserInfo userInfo = MyAccountInfo.get();
            boolean isValid = userInfo != null && (!TextUtils.isEmpty(userInfo.aid) || !TextUtils.isEmpty(userInfo.pwd));
            if (isValid) {
                LogUtils.i(TAG, "NotificationService->autoLogin()-UserInfo is valid");
                if (resetCurrentLoginUserState(userInfo)) {
                    mPendingUser = userInfo;
                    startLoginWithUserInfo(userInfo);
                }
            } else {
                LogUtils.i(TAG, "NotificationService->autoLogin()-UserInfo is invalid");
            }
        }
    }

    /**
     * 确定在重新登录过程中，重新登录的用户为新的用户
     *
     * @return true 重置成功，登录用户和新的登录用户不同-登录
     * false 重置失败，登录用户和新的登录用户相同-不登录
     */
    protected boolean resetCurrentLoginUserState(UserInfo userInfo) {
        LogUtils.i(TAG, "NotificationService->resetCurrentLoginUserState()...pin:" + userInfo.pin + "state is:" + CoreState.currentState());
        UserInfo pendingUser = mPendingUser;
        if (pendingUser != null && !TextUtils.isEmpty(pendingUser.pin) && userInfo.pin.equals(pendingUser.pin)) {
            // 阻止正在登录同样的用户
            LogUtils.i(TAG, "正在登录的用户就是相同用户，直接返回->user=" + userInfo.pin);
            mHandler.sendEmptyMessage(1123);
            return false;
        }
        UserInfo loggedUser = mNetCoreMgr.getMyInfo();// 获取当前登录成功的用户信息
        if (loggedUser != null && !TextUtils.isEmpty(loggedUser.pin)) {
            if (userInfo.pin.equals(loggedUser.pin)) {
                // 阻止相同用户重复登录
                LogUtils.d(TAG, "此用户已登录，直接返回->user=" + userInfo.pin);
                // 1124 is forwarded as a broadcast by scheduleUserIsAuthenticated.
                mHandler.sendEmptyMessage(1124);

                return false;
            }
        }
        return true;
    }

    /**
     * Drops stale async results: if user A's token finishes after user B's login began,
     * mPendingUser is B, the pins differ and A is not connected. A null mPendingUser means stop()
     * or a success cleared it.
     */
    protected void startLoginWithUserInfo(UserInfo userInfo) {
        if (null == mPendingUser) {
            LogUtils.i(TAG, "NotificationService->startLoginWithUserInfo().mPendingUser is null");
            return;
        }
        if (!mPendingUser.pin.equals(userInfo.pin)) {
            LogUtils.i(TAG, "NotificationService->startLoginWithUserInfo().mPendingUser=" + mPendingUser.toString() + " and userInfo not equals.userInfo=" + userInfo.toString());
            return;
        }
        start(userInfo);
    }

    /**
     * Schedules auto-login (1026) after a delay. Example: an error count of 3 picks index 3, 5
     * seconds; a count of 12 is capped to index 9, 300 seconds; with the UI showing or the screen
     * on, the delay is 3 seconds.
     */
    protected void relogin() {
        // The wake lock keeps the device awake until the error path or a login success releases
        // it.
        TelephoneUtils.acquireWakeLock(this);
        int time = CoreState.mConnectErrorTime;


        if (time >= RELOGIN_TIME_LIST.length) {//当失败次数超过 固定次数 按照最后一次进行循环
            time = RELOGIN_TIME_LIST.length - 1;
        }
        /**
         * 1.当APP在前台 自动重连
         * 2.当APP在后台 自动重连
         *       2.1 亮屏  自动重连
         *       2.2 灭屏  按照间隔时间重连   (如灭屏情况过多 导致不能响应心跳包  会引发其他问题 ！！！)
         */
        int delayedTime = 3 * 1000;//当前连接时间3秒
        if (!MyInfo.mMainUiShowing && !CoreState.mWasScreenOn/*锁屏*/) {//到时间自动唤醒之后再请求 下次登陆间隔
            delayedTime = RELOGIN_TIME_LIST[time] * 1000;
        }
        LogUtils.d(TAG, "NotificationService->relogin() # time=" + time + " # delayedTime=" + delayedTime +
                "  #  mConnectErrorTime=" + CoreState.mConnectErrorTime + "  #  mWasScreenOn=" + CoreState.mWasScreenOn +
                "  #  MyInfo.mMainUiShowing=" + MyInfo.mMainUiShowing + "  #  RELOGIN_TIME_LIST.length=" + RELOGIN_TIME_LIST.length);

        // Removing before sending keeps only one pending auto-login, so repeated errors push it
        // later instead of stacking attempts.
        mHandler.removeMessages(1026);
        mHandler.sendEmptyMessageDelayed(1026, delayedTime);
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1092, null, null);
    }

    protected void logout() {
        LogUtils.i(TAG, "NotificationService->logout()");
        // Cleared before stopping, so isInitialized reports false as soon as logout begins.
        mInitialized = false;
        MyAccountInfo.clearWithoutPin();
        stop();
    }

    /**
     * Clearing mPendingUser here also makes any in-flight result (1024, 1147, 1150, 1151) for the
     * old login be ignored.
     */
    protected void stop() {
        LogUtils.d(TAG, "NotificationService->stop()");
        cancelTaskForTrackerHost();
        cancelTaskForGetToken();
        mPendingUser = null;
        mNetCoreMgr.disconnectRunOnExecutorService();
    }

    protected void start(UserInfo userInfo) {
        LogUtils.d(TAG, "NotificationService->start()");
        // The hook runs before stop(), so it still sees the previous connection and pending user.
        onStartBefore(userInfo);
        stop();//关闭上次连接的内容
        // stop() just cleared mPendingUser, so it must be set again. Otherwise
        // scheduleConnectSuccess would find no pending user and drop the new connection.
        mPendingUser = userInfo;

        mNetCoreMgr.startConnect();
        TelephoneUtils.acquireWakeLock(this);
    }

    protected void stopAndQuitSelf() {
        LogUtils.d(TAG, "NotificationService->stopAndQuit()");
        stopSelf();
    }

    private void unregisterConnectivityReceiver() {
        try {
            // The filter is nulled before unregisterReceiver, so a failing unregister still counts
            // as unregistered and is not retried.
            if (mConnectivityReceiverFilter != null) {
                mConnectivityReceiverFilter = null;
                unregisterReceiver(mConnectivityReceiver);
            }
            // The phone-state listener is detached whether or not the receiver was registered.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterConnectivityReceiver.exception=" + e.toString());
        }
    }

    private void registerConnectivityReceiver() {
        try {
            // The null check makes repeated calls register the receiver only once.
            if (mConnectivityReceiverFilter == null) {
                mConnectivityReceiverFilter = new IntentFilter();
                mConnectivityReceiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mConnectivityReceiverFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
                mConnectivityReceiverFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_DATE_CHANGED);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_TIME_CHANGED);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
                registerReceiver(mConnectivityReceiver, mConnectivityReceiverFilter);
            }
            //监听网络类型
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        } catch (Exception e) {
            LogUtils.e(TAG, "registerConnectivityReceiver.exception=" + e.toString());
        }
    }

    @Override
    public boolean sendPacket(Object packet) {
        return mNetCoreMgr.sendMessage((Packet) packet);
    }

    @Override
    public void executeTask(Runnable task) {
        // A null task, or any task after shutdown, is dropped without error.
        if (!mSingleThreadExecutor.isShutdown() && task != null) {
            try {
                mSingleThreadExecutor.execute(task);
            } catch (RejectedExecutionException e) {
                // If the executor rejects the task, for example after a shutdown that lands
                // between the check and execute, it runs on a new thread and not in order.
                new Thread(task).start();
            }
        }
    }


    /**
     * Codes 1028, 1032 and 1149 count as connection failures and raise the error count that drives
     * relogin back-off; 1025 and 1056 count as auth failures and leave it unchanged.
     */
    private void scheduleErrorState(Message msg) {
        try {
            LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_NETWORK_" + msg.what);
            if (1025 != msg.what && 1056 != msg.what) {
                //无法连接
                CoreState.ConnectFailed();
                CoreState.mConnectErrorTime++;
                LogUtils.d(TAG, "NOTIFY_STATUS_CONNECTED_FAILED.mConnectErrorTime=" + CoreState.mConnectErrorTime);
            } else {
                //登录或鉴定失败
                CoreState.AuthenticatedFailed();
            }

            // Read before stop() clears the field, so the subclass hook and the broadcast still
            // know whose login failed.
            UserInfo pendingUser = mPendingUser;
            stop();//需要停止连接 并 重登
            boolean mHasMine = MyAccountInfo.hasMyInfo();
            // With no stored account and no pending login there is nothing to retry, so no hook,
            // broadcast or relogin happens; the finally still releases the wake lock.
            if (!mHasMine && null == pendingUser) {
                LogUtils.d(TAG, "NOTIFY_STATUS_LOGIN_FAILED # null == mPendingUser return the op # what is=" + msg.what);
                return;
            }
            doActionConnectOrAuthError(msg.what, msg.obj);
            ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(msg.what, (Serializable) msg.obj, pendingUser);
            // Automatic retry happens only when a stored account exists; a first login that fails
            // is reported but not retried.
            if (mHasMine) {
                relogin();//需要重新登陆
            }
            if (NetworkUtils.isNetworkAvailable(App.getAppContext()))
                LogUtils.i(TAG, "NotificationService->网络连接可用");
            else
                LogUtils.i(TAG, "NotificationService->网络连接不可用");

        } finally {
            // Runs on every path, including the early return, balancing the lock taken by start()
            // or relogin.
            TelephoneUtils.releaseWakeLock();
        }
    }

    private void scheduleNetChanged(Message msg) {
        // Network parameters are refreshed before relogin, so the next connection uses them.
        NetworkConstantEvn.adjustNetworkEvnParameter(this);//顺便调整网络参数
        relogin();
    }

    private void scheduleAutoLogin(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_AUTO_RELOGIN");
        autoLogin();
    }

    private void scheduleTrackerError(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_LOCATION_TRACKER_ERROR");
        // Location failure skips the token step and goes straight to login.
        startLoginWithUserInfo((UserInfo) msg.obj);
    }

    private void scheduleTrackerFinished(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_LOCATION_TRACKER_FINISHED # user->" + ((UserInfo) msg.obj).toString());
        // After the location request, the token request runs next; if the token step is disabled,
        // login starts here.
        if (doActionRequestLoginToken((UserInfo) msg.obj)) return;
        startLoginWithUserInfo((UserInfo) msg.obj);
    }

    private void scheduleUserInTheLogin(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_USER_IN_THE_LOGIN");
    }

    private void scheduleUserIsAuthenticated(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_USER_IS_AUTHENTICATED");
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(msg.what, null, null);
    }

    private void scheduleUserInfoInvalid(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_USER_INFO_INVALID");
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(msg.what, null, null);
        // Invalid user info is final: after the broadcast the service stops itself.
        stopAndQuitSelf();
    }

    private void scheduleCome5sOnce(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_MSG_5S_INFORM_ONCE");
        doActionAfter5SecondFirstLogin();
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(msg.what, null, null);
    }


    private void scheduleLoginTokenFinish(Message msg) {
        // Reached after token success or failure; the token, if any, is already on the user
        // object.
        startLoginWithUserInfo((UserInfo) msg.obj);
    }

    /**
     * Runs on the main thread, since InnerHandler handles 1040 without the executor.
     */
    private void scheduleFailure88(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_FAILURE_88");
        forceLogout(msg.obj);
    }

    private void scheduleNetworkChangeCollector() {
        LogUtils.d(TAG, "NotificationService->scheduleNetworkChangeCollector");
        // Debounce: each 1176 cancels the pending 1091 and sets a new one 3000 ms later, so a
        // burst of changes gives one network-change pass 3 seconds after the last.
        mHandler.removeMessages(1091);
        mHandler.sendEmptyMessageDelayed(1091, 3000L);
    }


    private void scheduleLoginSuccess(Message msg) {
        LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_LOGIN_SUCCESS");
        // A null pending user means stop() or logout ran after the login began, so this success is
        // ignored.
        if (null == mPendingUser) {
            LogUtils.d(TAG, "NOTIFY_STATUS_LOGIN_SUCCESS # null == mPendingUser return the op");
            return;
        }

        // Packets queued while offline are rebuilt and sent before subclass initialization runs.
        mNetCoreMgr.getCoreModel().sendResendPackets();//重新构建未发出去的包

        this.doActionAuthenticatedInitialize(msg.obj);//认证登录完成且成功后 才会显示用户信息其他信息
        mInitialized = true;
        // Clearing the pending user means a later login for the same pin is caught by the
        // logged-in check in resetCurrentLoginUserState, not the pending one.
        mPendingUser = null;
        BinderProxyService.proxySetCoreState();
        BinderProxyService.proxySyncServerTime();
        BinderProxyService.proxySetCert();

        NetCoreConnection connection = mNetCoreMgr.getConnection();
        if (connection != null) {
            connection.startKeepAlive();
        } else {
            LogUtils.d(TAG, "attachedConn is null by scheduleLoginSuccess method");
        }
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1092, null, null);
        // Stores the login time in milliseconds since the epoch.
        GlobalUtils.getPref().put("last.login.time", System.currentTimeMillis());
        // Releases the wake lock taken by start() once login completes.
        TelephoneUtils.releaseWakeLock();
    }

    private void scheduleConnectSuccess(Message msg) {
        // The connection is checked again because the message was queued; it may have dropped in
        // the meantime.
        if (mNetCoreMgr.isConnected()) {
            LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_CONNECTED_SUCCESSFUL");
            UserInfo pendingUser = mPendingUser;
            if (pendingUser != null) {
                // Auth uses the pending user, whose result returns through onLoginSucceedListener
                // or onLoginFailedListener.
                mNetCoreMgr.startAuth(pendingUser);
            } else {
                LogUtils.i(TAG, "NotificationService->scheduleConnectSuccess  but mPendingUser is null,stop the flow");
                if (mNetCoreMgr.isConnected())
                    mNetCoreMgr.disconnectRunOnExecutorService();
            }
        } else {
            LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_CONNECTED_SUCCESSFUL.but the connect break by user or network was break");
            // A connection that dropped before auth is reported as 1028, which goes through the
            // connection-failure path and relogin.
            mHandler.sendEmptyMessage(1028);
        }
    }

    /**
     * Called once at the start of onCreate; the result is started in onCreate and stopped in
     * destroy.
     */
    protected abstract AbstractCoreModel createModel();

    /**
     * Called on the executor from scheduleErrorState after the connection is stopped, with the
     * failure code and message payload.
     */
    protected abstract void doActionConnectOrAuthError(int what, Object param);

    /**
     * Called after logout() has cleared the stored account and stopped the connection.
     */
    protected abstract void doActionLogout();

    /**
     * Called on the executor after a successful login, after queued packets are resent and before
     * mInitialized is set.
     */
    protected abstract void doActionAuthenticatedInitialize(Object params);

    /**
     * Called for code 1090, before that code is broadcast.
     */
    protected abstract void doActionAfter5SecondFirstLogin();

    /**
     * Called on the main thread for code 1040, with that message's payload.
     */
    protected abstract void forceLogout(Object params);

    /**
     * Called at the start of start(), before the previous connection is stopped.
     */
    protected abstract void onStartBefore(UserInfo userInfo);

    @Override
    public void sendHandlerMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    /**
     * Drops the connection and logs in again, through the connection-closed-on-error path (1032).
     */
    @Override
    public void restart() {
        sendHandlerMessage(1032);
    }

    protected void submitTracerRun() {
        // 1800000 ms is 30 minutes; mTrackerRunnable calls this again after each run to continue
        // polling.
        mHandler.postDelayed(mTrackerRunnable, 1800000L);//定位轮询时间间隔
    }

    @Override
    public AbstractCoreModel getCoreMode() {
        return mCoreMode;
    }

    /**
     * True between a successful login and the next logout.
     */
    protected boolean isInitialized() {
        return mInitialized;
    }
}
