/*
 * Builds a value once, on the first get, with double-checked locking on this over a volatile
 * field; later param arguments are ignored.
 */
package app.common;

public abstract class LazyHolder<T, P> {
    private volatile T value;

    public final T get(P param) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    // A null result from create is not kept, so the next get calls create again.
                    this.value = this.create(param);
                }
            }
        }

        return this.value;
    }

    protected abstract T create(P param);
}
