package app.common.rx;

import rx.functions.Func0;
import rx.Observable;

import java.util.concurrent.Callable;

/**
 * Wraps a {@link Callable} as a factory that emits its result, or its exception as an error.
 *
 * @param <T> the type to return
 */
final class CallableAdapter<T> implements Func0 {


    final Callable<? extends T> callable;

    CallableAdapter(Callable<? extends T> callable) {
        this.callable = callable;
    }

    /**
     * The callable runs again on every call of this method, not just once.
     */
    @Override public Observable<T> call() {

        // Declared outside the try so that only the callable's exception goes to ha.a. Anything
        // thrown by ha.d is not caught here.
        T result;
        try {
            result = callable.call();
        } catch (Exception ex) {
            return Observable.error(ex);
        }

        return Observable.just(result);
    }

}
