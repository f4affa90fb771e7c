/*
 * Client side of the IM core's bound service. bindService binds to NotificationService with
 * BIND_AUTO_CREATE and unbindService unregisters the receiver and unbinds again; registerClient
 * and testData need serverCore set before they run. The static forwarding methods use the most
 * recently constructed proxy, read its core once and skip the call when it is null. Each
 * RemoteException is only logged, so callers never see a remote failure.
 */
package jd.cdyjy.inquire.core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.List;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLServerCore;
import jd.cdyjy.jimcore.core.push.IPCWrappedData;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tools.GlobalUtils;

/**
 * The screens' side of the IM core service (jimcore's NotificationService): binds to it, registers
 * a CoreClientReceiver for its call-backs, and passes the screens' requests on through its binder.
 * The static calls go to the proxy created last; while no core is bound they do nothing.
 */
public class CoreServiceProxy {

    public static final String TAG = "CoreServiceProxy";

    /** The owner of the proxy, told of the core's binding. */
    public interface IBinderClientEvent {
        void onCoreStart();

        void onServiceBound();

        void onServiceUnbound();

        void onServiceLost();

        Context context();
    }

    /**
     * Set by every constructor, so the newest proxy takes over the static calls; volatile so other
     * threads see the switch.
     */
    private static volatile CoreServiceProxy current;

    /**
     * Null until connected and reset to null by unbindService; volatile so the static calls see
     * updates made on other threads.
     */
    volatile AIDLServerCore serverCore;
    final IBinderClientEvent eventListener;
    private final CoreServiceConnection connection = new CoreServiceConnection(this);
    private final CoreClientReceiver clientReceiver = new CoreClientReceiver(this);
    /**
     * Guarded by the synchronized bind and unbind methods, so repeated calls bind or unbind at
     * most once.
     */
    private boolean bound;

    public CoreServiceProxy(IBinderClientEvent listener) {
        this.eventListener = listener;
        current = this;
    }

    private static AIDLServerCore core() {
        CoreServiceProxy proxy = current;
        return proxy == null ? null : proxy.serverCore;
    }

    public synchronized void bindService() {
        if (!bound) {
            Context context = eventListener.context();
            // bindService returns false when the service cannot be bound; bound then stays false
            // and a later call tries again.
            bound = context.bindService(new Intent(context, NotificationService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public synchronized void unbindService() {
        if (bound) {
            // The receiver is unregistered before unbinding so the core stops calling back; if
            // that remote call fails, the unbind still goes ahead.
            AIDLServerCore core = serverCore;
            try {
                if (core != null) core.unregisterReceiverClient(clientReceiver.asBinder());
            } catch (RemoteException e) {
                LogUtils.d(TAG, e.toString());
            }
            eventListener.context().unbindService(connection);
            bound = false;
            serverCore = null;
        }
    }

    public void release() {
        unbindService();
        // Clears the static pointer only if no newer proxy has replaced this one, so releasing an
        // old proxy leaves the current one working.
        if (current == this) current = null;
    }

    /**
     * serverCore is used without a null check, so this must run only after the core is set.
     */
    void registerClient() {
        try {
            serverCore.registerReceiverClient(clientReceiver.asBinder());
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    /** Checks the new binding with one round trip. */
    void testData() {
        try {
            serverCore.testObj(new IPCWrappedData(TAG));
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    /**
     * Each static call copies core() into a local once, so a concurrent unbind that nulls
     * serverCore cannot land between the null check and the call. Here the remote value overwrites
     * the shared ServerTime.mTimeDiff; with no core it keeps its old value.
     */
    public static void updateTimeDiff() {
        AIDLServerCore core = core();
        try {
            if (core != null) ServerTime.mTimeDiff = core.syncTimeDiff();
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void updateCert() {
        AIDLServerCore core = core();
        try {
            if (core != null) GlobalUtils.mNetCertCode = core.getCert();
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void updateCoreState() {
        AIDLServerCore core = core();
        try {
            if (core != null) CoreState.mState = core.getCoreState();
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void showMainUI(boolean show) {
        AIDLServerCore core = core();
        try {
            if (core != null) core.showMainUI(show);
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void openSessionDlg(String sessionId, String sessionType) {
        AIDLServerCore core = core();
        try {
            if (core != null) core.openSessionDlg(sessionId, sessionType);
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void clearOpenSessionKey() {
        // Forwards null for both the session id and type; like the other static calls it does
        // nothing while no core is bound.
        openSessionDlg(null, null);
    }

    public static void copyDatabase() {
        AIDLServerCore core = core();
        try {
            if (core != null) core.copyDatabase();
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void getErpDetailInfo(String uid, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) {
        AIDLServerCore core = core();
        try {
            if (core != null) core.getErpDetailInfo(uid, saveDatabase, targetOp, returnOld, forceUpdate);
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void getErpDetailInfos(List<String> uids, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) {
        AIDLServerCore core = core();
        try {
            // The list form goes to the core's getErpDetailInfo2 call.
            if (core != null) core.getErpDetailInfo2(uids, saveDatabase, targetOp, returnOld, forceUpdate);
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void syncDbCacheContactInfo(String uid) {
        AIDLServerCore core = core();
        try {
            if (core != null) core.syncDbCacheContactInfo(uid);
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void syncDbCacheRecentContacts(String val) {
        AIDLServerCore core = core();
        try {
            if (core != null) core.syncDbCacheRecentContacts(val);
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public static void updateContactOpt(String uid, boolean toTcp, int opt) {
        AIDLServerCore core = core();
        try {
            if (core != null) core.updateContactOpt(uid, toTcp, opt);
        } catch (RemoteException e) {
            LogUtils.d(TAG, e.toString());
        }
    }
}
