package app.common.rx;

import j.ha;

/**
 * Transformer that keeps the source on the IO scheduler.
 *
 * @param <T> the type of the source
 */
final class IoToIoTransformer<T> implements ha.Transformer<T, T> {

    @Override public ha<T> call(ha<T> tObservable) {
        // Passes the same j.i.c_2.c() to both calls, unlike IoToMainTransformer.
        return tObservable.a(j.i.c_2.c())
                .d(j.i.c_2.c());
    }
}
