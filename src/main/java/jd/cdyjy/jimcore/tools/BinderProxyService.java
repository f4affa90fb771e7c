/*
 * Runs the core side of a two-way Binder link between the core and a UI client. binder() hands out
 * the mCoreServer stub, and the client calls registerReceiverClient on it with its own receiver
 * Binder. That receiver is stored in mClientBinder and watched for death. The stub's other methods
 * read or write shared core state such as CoreState, MyInfo, ServerTime and GlobalUtils. The
 * static proxy* methods go the other way: they reach the most recently constructed instance
 * through mMe and call the registered receiver, so they only take effect after construction and
 * registration.
 */
package jd.cdyjy.jimcore.tools;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLClientReceiver;
import jd.cdyjy.jimcore.core.push.AIDLServerCore;
import jd.cdyjy.jimcore.core.push.IBinderServiceEvent;
import jd.cdyjy.jimcore.core.push.IPCWrappedData;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;
import jd.cdyjy.jimcore.tcp.NotifyUtils;

import net.sqlcipher.database.SQLiteDatabase;

public class BinderProxyService {

    public final static String TAG = "BinderProxyService";
    /**
     * Set by the constructor and cleared by destory(); the static proxy methods find the
     * registered client only through this reference.
     */
    private static BinderProxyService mMe = null;

    IBinderServiceEvent mListener = null;
    private AIDLClientReceiver mClientBinder = null;
    /**
     * A single death recipient is shared, so register and unregister must pass this same object
     * for unlinkToDeath to match.
     */
    private LinkerDiedListener mLinkerDiedListener = new LinkerDiedListener();

    private final class LinkerDiedListener implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            LogUtils.d(TAG, "DeathRecipient.call.binderDied->thread id->" + Thread.currentThread().getId());
            // Clearing the receiver first makes later proxy calls fall into their catch blocks
            // instead of calling a dead process.
            mClientBinder = null;
            mListener.onClientDied();
        }
    }

    public BinderProxyService(IBinderServiceEvent listener) {
        super();
        mListener = listener;
        // Each new instance replaces the static reference, so the proxies always target the latest
        // service.
        mMe = this;
    }

    public void destory() {
        mMe = null;
    }

    public IBinder binder() {
        return mCoreServer;
    }

    private final AIDLServerCore.Stub mCoreServer = new AIDLServerCore.Stub() {

        @Override
        public void registerReceiverClient(IBinder receiver) throws RemoteException {
            // asInterface returns null for a null Binder, and in that case no death link is made.
            mClientBinder = AIDLClientReceiver.Stub.asInterface(receiver);
            LogUtils.d(TAG, "mCoreServer.call.registerReceiverClient->thread id->" + Thread.currentThread().getId());
            LogUtils.d(TAG, "mCoreServer mClientBinder=" + mClientBinder);
            if (null != mClientBinder) {
                receiver.linkToDeath(mLinkerDiedListener, 0);
            }
        }

        @Override
        public void unregisterReceiverClient(IBinder receiver) {
            // The same recipient object that linkToDeath registered has to be passed here for the
            // unlink to match.
            receiver.unlinkToDeath(mLinkerDiedListener, 0);
            mClientBinder = null;
        }

        @Override
        public void copyDatabase() {
            try {
                // A plain copy for reading off the device, kept in the app's own storage, not the shared one.
                String filename = App.getAppContext().getExternalFilesDir(null) + "/timline.db";
                File file = new File(filename);
                if (file.exists()) {
                    file.delete();
                }

                // The main connection is keyed, the copy file is attached under the name timline,
                // and sqlcipher_export writes the main database's schema and data into it.
                SQLiteDatabase db = DbHelper.db().getDatabase();
                db.execSQL("PRAGMA key = '" + CoreCommonUtils.getKey() + "'");
                db.execSQL("ATTACH DATABASE '" + filename + "' AS timline KEY ''");
                try {
                    db.rawExecSQL("SELECT sqlcipher_export('timline')");
                } finally {
                    db.execSQL("DETACH DATABASE timline");
                }

                Log.i(TAG, "数据库拷贝成功：\n" + filename);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void showMainUI(boolean show) {
            MyInfo.mMainUiShowing = show;
        }

        @Override
        public int getCoreState() {
            return CoreState.currentState();
        }

        @Override
        public int getConnectErrorTime() throws RemoteException {
            return CoreState.mConnectErrorTime;
        }

        @Override
        public String getCert() throws RemoteException {
            return GlobalUtils.mNetCertCode;
        }

        @Override
        public void testObj(IPCWrappedData msg) {
            LogUtils.d(TAG, "mCoreServer ojb.val=" + msg.toString());
            // The wrapped payload is cast straight to TbChatMessages, so any other payload type
            // throws ClassCastException back through the Binder call.
            TbChatMessages val = (TbChatMessages) msg.getData();
            LogUtils.d(TAG, "mCoreServer msg.val=" + val.toString());
        }

        @Override
        public long syncTimeDiff() {
            return ServerTime.mTimeDiff;
        }

        @Override
        public void openSessionDlg(String sessionId, String sessionType) {
            MyInfo.setChattingSession(sessionId, sessionType);
            if (!TextUtils.isEmpty(sessionId)) {
                // The notification id is the session id's hashCode, so this only cancels a
                // notification posted under that same hash. An empty or null id skips it.
                NotifyUtils.getInst().cancelForID(sessionId.hashCode());
            }
        }

        @Override
        public void updateMySetting(IPCWrappedData cfg) {
            TbMySetting ts = (TbMySetting) cfg.getData();
            // A missing payload throws and leaves MyInfo.mConfig unchanged.
            if (null == ts) {
                throw new NullPointerException("the setting value is null.");
            }
            MyInfo.mConfig = ts;
        }

        @Override
        public void cancelNotification(int id) {
            NotifyUtils.getInst().cancelForID(id);
        }

        @Override
        public void updateContactOpt(String uid, boolean b, int opt) throws RemoteException {
            GlobalUtils.cacheMgr().syncContactOpt(uid, b, opt);
        }

        @Override
        public void getErpDetailInfo(String uid, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) {
            ErpInfoGet.iep_erp_get(uid, saveDatabase, targetOp, returnOld, forceUpdate);
        }

        @Override
        public void getErpDetailInfo2(List<String> uids, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) {
            // A null or empty list returns without a request.
            if (null != uids && !uids.isEmpty()) {
                ErpInfoGet.iep_erp_get(uids, saveDatabase, targetOp, returnOld, forceUpdate);
            }
        }

        @Override
        public void syncDbCacheRecentContacts(String val) throws RemoteException {
            GlobalUtils.cacheMgr().syncCacheRecentContacts(val);
        }

        @Override
        public void syncDbCacheContactInfo(String uid) throws RemoteException {
            GlobalUtils.cacheMgr().syncCacheContactInfo(uid);
        }
    };

    /**
     * Returns null both before any client registers and after the client dies or unregisters.
     */
    private static synchronized AIDLClientReceiver clientPorxyer() {
        if (null != mMe && null != mMe.mClientBinder) {
            return mMe.mClientBinder;
        }
        return null;
    }

    /**
     * With no registered client the call throws NullPointerException, which the catch absorbs, so
     * this returns false.
     */
    public static boolean proxyIsSwitching() {
        boolean ret = false;
        try {
            ret = clientPorxyer().isSwitching();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxyReLoadUserInfo.exception->" + ex.toString());
        }
        return ret;
    }

    public static void proxyReLoadUserInfo() {
        try {
            clientPorxyer().reLoadUserInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxyReLoadUserInfo.exception->" + ex.toString());
        }
    }

    public static void proxySetCoreState() {
        try {
            // Pushes the core's current state value to the client process.
            clientPorxyer().setCoreState(CoreState.mState);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxySetCoreState.exception->" + ex.toString());
        }
    }

    public static void proxyStopCoreServer() {
        try {
            clientPorxyer().stopCoreServer();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxyStopCoreServer.exception->" + ex.toString());
        }
    }

    public static void proxySetCert() {
        try {
            clientPorxyer().setCert(GlobalUtils.mNetCertCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxySetCert.exception->" + ex.toString());
        }
    }

    public static void proxySyncServerTime() {
        try {
            // Sends the local-to-server clock offset so the client computes server time the same
            // way as the core.
            clientPorxyer().setTimeDiff(ServerTime.mTimeDiff);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxySyncServerTime.exception->" + ex.toString());
        }
    }

    public static void proxySetPresenceStatus(String type, String desc) {
        try {
            clientPorxyer().setPresenceStatus(type, desc);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxySetPresenceStatus.exception->" + ex.toString());
        }
    }

    /**
     * Returns null when no client is registered or the remote call fails.
     */
    public static String proxySwitchMsgId() {
        String temp = null;
        try {
            temp = clientPorxyer().switchMsgId();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d(TAG, "proxyReLoadUserInfo.exception->" + ex.toString());
        }
        return temp;
    }

}
