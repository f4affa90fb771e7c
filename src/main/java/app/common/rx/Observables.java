/*
 * Defers the Callable until subscription, so each subscriber runs it anew through CallableAdapter
 * and receives its result or its exception as onError.
 */
package app.common.rx;

import rx.Observable;

import java.util.concurrent.Callable;

public class Observables {

    /**
     * 只需要方法上的一个FromCallable()
     */
    public static <T>  Observable<T> fromCallable(Callable<T> callable) {
        return (Observable<T>) Observable.defer(new CallableAdapter<>(callable));
    }
}
