/*
 * Signer that does no work: init does nothing, encrypt returns null instead of output bytes, and
 * sign returns an empty string for any input.
 */
package app.bridge.base;

import android.content.Context;

final class NoOpRequestSigner implements RequestSigner {
    @Override
    public void init() {}

    @Override
    public byte[] encrypt(byte[] raw) {
        return null;
    }

    @Override
    public String sign(Context context, String version, String id,
                        String appId, String body, String salt) {
        return "";
    }
}
