package app.common.rx;

import rx.Observable;

/**
 * Transformer that moves the source between the IO and main thread schedulers.
 *
 * @param <T> the type of the source
 */
final class IoToMainTransformer<T> implements Observable.Transformer<T, T> {

    @Override public Observable<T> call(Observable<T> tObservable) {
        // Holds no state, so the result depends only on the source passed in.
        return tObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());
    }
}
