package jd.cdyjy.jimcore.core.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A binder with no calls, returned by the screens' message service so that it can be bound.
 */
public interface AIDLDummyStub extends IInterface {

    abstract class Stub extends Binder implements AIDLDummyStub {
        private static final String DESCRIPTOR = "jd.cdyjy.jimcore.core.push.AIDLDummyStub";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
