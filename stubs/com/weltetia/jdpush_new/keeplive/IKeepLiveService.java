/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.keeplive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The keep-alive services' binder interface (it has no methods: a lost binding tells that the other process died). */
public interface IKeepLiveService extends IInterface {
    abstract class Stub extends Binder implements IKeepLiveService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
