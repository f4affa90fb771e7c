package app.common.rx;

import rx.Observable;

/**
 * Shared scheduler transformers.
 */
public class Transformers {

    /**
     * Moves the stream between the IO and main thread schedulers
     */
    public static <T> Observable.Transformer<T, T> ioToMain() {
        // Each call returns a new instance. Since the instance holds no state, callers may keep
        // and reuse it.
        return new IoToMainTransformer<>();
    }

    /**
     * Keeps the stream on the IO scheduler
     */
    public static <T> Observable.Transformer<T, T> ioToIo() {
        return new IoToIoTransformer<>();
    }

}
