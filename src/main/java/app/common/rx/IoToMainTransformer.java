package app.common.rx;

import j.ha;

/**
 * Transformer that moves the source between the IO and main thread schedulers.
 *
 * @param <T> the type of the source
 */
final class IoToMainTransformer<T> implements ha.Transformer<T, T> {

    @Override public ha<T> call(ha<T> tObservable) {
        // Holds no state, so the result depends only on the source passed in.
        return tObservable.a(j.a.b.a_2.a())
                .d(j.i.c_2.c());
    }
}
