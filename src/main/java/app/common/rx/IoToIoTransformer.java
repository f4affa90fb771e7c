package app.common.rx;

import rx.Observable;

/**
 * Transformer that keeps the source on the IO scheduler.
 *
 * @param <T> the type of the source
 */
final class IoToIoTransformer<T> implements Observable.Transformer<T, T> {

    @Override public Observable<T> call(Observable<T> tObservable) {
        // Passes the same j.i.c_2.c() to both calls, unlike IoToMainTransformer.
        return tObservable.observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io());
    }
}
