/*
 * Lists what the screens ask of the core service. They register their AIDLClientReceiver binder,
 * read the connection state, error count, certificate and time offset, and request work on
 * contacts, settings, notifications and the database. Objects cross the binder as IPCWrappedData,
 * so any Serializable fits one parameter type. Stub holds no transaction code: it attaches itself
 * under DESCRIPTOR, and the implementing service supplies every method.
 */
package jd.cdyjy.jimcore.core.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The core service's binder interface, called by the screens. The app runs the core in the
 * screens' own process (ipc_android_process_name is empty), so the binder is always local and
 * asInterface hands back the service's own Stub.
 */
public interface AIDLServerCore extends IInterface {
    /**
     * Takes a plain IBinder, which the implementation can turn into the client with
     * AIDLClientReceiver.Stub.asInterface.
     */
    void registerReceiverClient(IBinder receiver) throws RemoteException;

    void unregisterReceiverClient(IBinder receiver) throws RemoteException;

    void copyDatabase() throws RemoteException;

    void showMainUI(boolean show) throws RemoteException;

    int getCoreState() throws RemoteException;

    int getConnectErrorTime() throws RemoteException;

    String getCert() throws RemoteException;

    void testObj(IPCWrappedData msg) throws RemoteException;

    long syncTimeDiff() throws RemoteException;

    void openSessionDlg(String sessionId, String sessionType) throws RemoteException;

    void updateMySetting(IPCWrappedData cfg) throws RemoteException;

    void cancelNotification(int id) throws RemoteException;

    void updateContactOpt(String uid, boolean b, int opt) throws RemoteException;

    void getErpDetailInfo(String uid, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) throws RemoteException;

    void getErpDetailInfo2(List<String> uids, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) throws RemoteException;

    void syncDbCacheRecentContacts(String val) throws RemoteException;

    void syncDbCacheContactInfo(String uid) throws RemoteException;

    abstract class Stub extends Binder implements AIDLServerCore {
        private static final String DESCRIPTOR = "jd.cdyjy.jimcore.core.push.AIDLServerCore";

        /**
         * attachInterface ties DESCRIPTOR to this object, and that is what lets
         * queryLocalInterface in asInterface find it.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AIDLServerCore asInterface(IBinder binder) {
            if (binder == null) return null;
            // A binder not registered under this exact DESCRIPTOR yields null.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AIDLServerCore ? (AIDLServerCore) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
