/*
 * Receives the result of the remote-config HTTP call, ignores errors, and passes each response
 * with its manager to RemoteConfigManager.handleResponse.
 */
package analytics;

import net.jalvovia.HttpResponse;
import net.jalvovia.ResponseListener;

final class RemoteConfigCallback extends ResponseListener {
    final RemoteConfigManager owner;

    RemoteConfigCallback(RemoteConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onError() {}

    @Override
    public final void onResponse(HttpResponse response) {
        RemoteConfigManager.handleResponse(owner, response);
    }
}
