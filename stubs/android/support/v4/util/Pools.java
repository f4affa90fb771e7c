/* Stand-in for the old support library's object pools (android.support.v4.util, served by no registry), which Fresco 0.8.1 names: hands on to androidx's pools. */
package android.support.v4.util;

/**
 * Stand-in for the old support library's object pools, which Fresco 0.8.1 (the version React
 * Native 0.20.1 is built on) names; the support library is not served here, androidx's pools do the work.
 */
public final class Pools {

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> extends androidx.core.util.Pools.SimplePool<T> implements Pool<T> {
        public SimplePool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }

    public static class SynchronizedPool<T> extends androidx.core.util.Pools.SynchronizedPool<T> implements Pool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }

    private Pools() {
    }
}
