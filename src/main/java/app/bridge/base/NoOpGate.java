/*
 * Gate that is never open and ignores each request notification.
 */
package app.bridge.base;

import app.bridge.network.RequestConfig;

final class NoOpGate implements Gate {
    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void onRequest(RequestConfig bean) {}
}
