/*
 * Lifecycle that always reports active and treats reset as a no-op.
 */
package app.bridge.base;

final class NoOpLifecycle implements Lifecycle {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void reset() {}
}
