package jd.cdyjy.jimcore.core.push;

import android.content.Context;
import android.os.IBinder;

/**
 * The core service as its binder proxy sees it.
 */
public interface IBinderServiceEvent {
    IBinder asBinder();

    Context context();

    /** The screens' process that registered as client has died. */
    void onClientDied();
}
