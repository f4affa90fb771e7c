/*
 * Declares the calls the core service makes on the screens: pushing the server time offset,
 * certificate and connection state, and asking them to stop, reload the user or report presence.
 * The nested Stub only registers itself under its descriptor, so a caller turns an IBinder back
 * into this interface by local lookup.
 */
package jd.cdyjy.jimcore.core.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The screens' binder interface, called back by the core service (local binder, see
 * AIDLServerCore).
 */
public interface AIDLClientReceiver extends IInterface {
    void setTimeDiff(long diff) throws RemoteException;

    void setCert(String cert) throws RemoteException;

    void setCoreState(int state) throws RemoteException;

    void stopCoreServer() throws RemoteException;

    void reLoadUserInfo() throws RemoteException;

    String switchMsgId() throws RemoteException;

    boolean isSwitching() throws RemoteException;

    void setPresenceStatus(String spid, String presence) throws RemoteException;

    abstract class Stub extends Binder implements AIDLClientReceiver {
        private static final String DESCRIPTOR = "jd.cdyjy.jimcore.core.push.AIDLClientReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the binder's own object when it registered under DESCRIPTOR. Otherwise, as with
         * a binder from another process, it returns null, since no proxy is built.
         */
        public static AIDLClientReceiver asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AIDLClientReceiver ? (AIDLClientReceiver) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
