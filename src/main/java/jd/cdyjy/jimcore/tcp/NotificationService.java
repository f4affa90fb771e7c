/*
 * Connects the abstract TCP notification service to this app's login lifecycle. onCreate restores
 * the cached account, starts auto login, and runs a background purge of old chat rows.
 * onStartBefore installs the user before the connection starts. After authentication succeeds,
 * doActionAuthenticatedInitialize syncs server time, updates core state, starts contact and ERP
 * fetches, and queues a delayed handler message. The error, logout and forced-logout hooks clear
 * stored account data to different degrees. State is shared through static fields in GlobalUtils
 * and MyInfo, including the 5-second first-login flags that NotifyUtils.isRule reads.
 */
package jd.cdyjy.jimcore.tcp;

import android.content.Context;
import android.os.IBinder;
import android.os.Message;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.tcp.core.AbstractNotificationService;
import jd.cdyjy.jimcore.core.tcp.core.ExBroadcast;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.auth_result;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tools.BinderProxyService;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.CorePrefUtils;
import jd.cdyjy.jimcore.tools.ErpInfoGet;
import jd.cdyjy.jimcore.tools.GlobalUtils;

public class NotificationService extends AbstractNotificationService {
    public static final String TAG = "NotificationService";

    /**
     * Created in onCreate, so asBinder dereferences null if the service is bound before onCreate
     * has run.
     */
    public BinderProxyService mBinderProxyService;

    @Override
    public IBinder asBinder() {
        return mBinderProxyService.binder();
    }

    @Override
    protected AbstractCoreModel createModel() {
        // Factory hook for the base class; the model receives this service as its owner.
        return new CoreModelTimline(this);
    }

    @Override
    protected void doActionAfter5SecondFirstLogin() {
        // Ends the first-login window by clearing both flags, so isRule stops limiting
        // notifications to a single one.
        GlobalUtils.mMsg5SOnceFlag = false;
        GlobalUtils.mMsg5SInformed = false;
    }

    @Override
    protected void doActionAuthenticatedInitialize(Object messsage) {
        // The cast below assumes the base class passes an auth_result here; any other type throws
        // ClassCastException.
        GlobalUtils.rememberHeartbeatAck();
        auth_result rMsg = (auth_result) messsage;
        auth_result.Body result = (auth_result.Body) rMsg.mBody;

        // The start timestamp is reset on every successful authentication, including reconnects.
        mCoreMode.resetStartTimeStamp();

        // The local clock offset is aligned to the server's datetime before any state is
        // broadcast.
        ServerTime.syncServerTime(result.datetime);
        /*
         * Authentication success broadcasting.
         * <p>
         * You have been authorized by the server now.
         */
        CoreState.setAction(11);
        /*
         * Get recent contact and latest message that would be shown on
         * recent chatting list.
         */
        GlobalUtils.taskGetRecentContact();
        /*
         * Change the state of current TCP to authenticated.
         */
        CoreState.Authenticated();
        /*
         * Global broadcasting, authentication success.
         */
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1182, null, null);
        /*
         * Get current login user's ERP information..
         */
        if (-1L == GlobalUtils.cacheMgr().cacheExistErpInfo(MyInfo.mMy.pin)) {

            // Runs only when the cache reports -1 for the current pin, meaning no ERP record is
            // cached yet.
            ErpInfoGet.iep_erp_get(MyInfo.mMy.pin, true, null, false, true);

        }

        // The access host comes from a different result field depending on the product mode.
        if (App.isMixProduct()) {
            GlobalUtils.mAccessServerHost = result.netCertServer;
        } else {
            GlobalUtils.mAccessServerHost = result.netCertService;
        }

        // Each authentication assumes the PC client is offline until told otherwise; isRule reads
        // this flag to apply the PC-online setting.
        GlobalUtils.mIsPcOnline = false;

        // On the first authentication only, this arms the once-flag. isRule then lets one
        // notification through and suppresses later ones until doActionAfter5SecondFirstLogin
        // clears both flags.
        if (isInitialized() == false) {
            GlobalUtils.mMsg5SOnceFlag = true;
            GlobalUtils.mMsg5SInformed = false;
        }

        ServiceManager.getInstance().sendPushUnread();

        {
            // Message.obtain reuses a pooled instance; the handler receives it 5000 ms later.
            Message msg = Message.obtain();
            msg.what = 1090;
            sendHandlerMessageDelayed(msg, 5000L);
        }
    }

    @Override
    protected void doActionConnectOrAuthError(int rsp, Object messsage) {
        BaseMessage baseMsg = (BaseMessage) messsage;
        // Only failure messages carry a code and text. Null and other message types are skipped
        // entirely, with no tip and no account clearing.
        if (null != baseMsg && baseMsg instanceof failure) {
            failure err = (failure) baseMsg;
            failure.Body result = (failure.Body) err.mBody;
            int errorCode = result.code;
            String errorMsg = result.msg;
            LogUtils.d(TAG, "errorCode=" + errorCode + "  #  errorMsg=" + errorMsg);
            GlobalUtils.putTip(errorMsg, errorCode);
            // An authentication failure keeps the pin. For rsp 1149, only errorCode 109 wipes the
            // account completely; other codes leave it untouched.
            if (1025 == rsp) {
                /*
                 * If authentication failed, clear the user info but keep the pin.
                 */
                MyAccountInfo.clearWithoutPin();
            } else if (1149 == rsp) {
                if (109 == errorCode) {
                    MyAccountInfo.clear();
                }
            }
        }
    }

    @Override
    protected void doActionLogout() {
        // In timeline mode a logout keeps the stored account.
        if (TcpConstant.IS_TIMLINE_MODE == false) {
            MyAccountInfo.clearWithoutPin();
            BinderProxyService.proxyReLoadUserInfo();
        }
    }

    @Override
    protected void forceLogout(Object messsage) {
        LogUtils.i(TAG, "NotificationService->forceLogout");
        LogUtils.e("TTT", "forceLogout");
        // The initialized flag is reset before stopping so the service is not treated as
        // initialized afterwards.
        mInitialized = false;
        MyAccountInfo.clearWithoutPin();
        stopAndQuitSelf();
        // Unlike doActionConnectOrAuthError, this hook expects the object to already be a
        // failure.Body, not a failure message.
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1040, (failure.Body) messsage, null);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void onClientDied() {
        MyInfo.clearChattingSession();
    }

    @Override
    public void onCreate() {
        LogUtils.i(TAG, "NotificationService->onCreate()");
        super.onCreate();
        // Must exist before autoLogin, because binding and reload calls go through the proxy.
        mBinderProxyService = new BinderProxyService(this);
        /*
         * Get user information from the app shared preference.
         */
        if (MyAccountInfo.hasMyInfo()) {
            MyInfo.mMy = MyAccountInfo.get();
        }
        /*
         * Authenticate to the server with current UserInfo.
         */
        autoLogin();
        submitTracerRun();
        // The database purge runs off the main thread so onCreate does not block on disk work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 86400000 ms is 24 hours. When the helper reports that this interval has passed
                // for the key, chat-message rows are cleared using a cutoff date thirty days back.
                boolean clear = CorePrefUtils.checkExpiredAndRememberTime("do_db_expire", 86400000);
                if (clear) {
                    LogUtils.i(TAG, "NotificationService->clear the database");
                    DbHelper.clearDbForChatMesageTable(DateTimeUtils.format30DayBeforeDate());
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "NotificationService->onDestroy()");
        super.onDestroy();
        // Called after super.onDestroy so the base teardown can still use the proxy.
        mBinderProxyService.destory();
    }

    @Override
    protected void onStartBefore(UserInfo userinfo) {
        // Must be set first, because the settings load and the @-me rule below both read
        // MyInfo.mMy.
        MyInfo.mMy = userinfo;
        /*
         * Load current user setting from the local sharepreference.
         */
        MyInfo.loadMySetting();
        /*
         * Build the @-me rule from the current user's pin.
         */
        MyInfo.mRuleATME = String.format(CoreCommonUtils.REGEX_CHAT_MSG_LABLE, MyInfo.mMy.pin);
    }

    @Override
    protected void stopAndQuitSelf() {
        super.stopAndQuitSelf();
        // After the base stop, the proxy is told to reload user info so clients see the cleared
        // account.
        BinderProxyService.proxyReLoadUserInfo();
    }
}
