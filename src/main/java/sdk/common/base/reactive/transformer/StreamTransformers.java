package sdk.common.base.reactive.transformer;

import app.common.rx.Transformers;
import rx.Observable;

/** Stream transformers under the name the repositories use. */
public final class StreamTransformers {
    private StreamTransformers() {
    }

    /** Work on the I/O scheduler, results on the main thread (Transformers.ioToMain). */
    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return Transformers.ioToMain();
    }
}
