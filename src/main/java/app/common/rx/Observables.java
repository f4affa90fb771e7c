package app.common.rx;

import j.ha;

import java.util.concurrent.Callable;

public class Observables {

    /**
     * 只需要方法上的一个FromCallable()
     */
    public static <T>  ha<T> fromCallable(Callable<T> callable) {
        // Each call wraps the callable in a new CallableAdapter.
        return (ha<T>) ha.b(new CallableAdapter<>(callable));
    }
}
