/*
 * Engine contract: init once, then encode a string map to one string and back.
 */
package app.identity.provider;

import android.content.Context;

import java.util.Map;

interface IdEngine {
    void init(Context context, LogErrorListener listener);

    String encode(Context context, Map<String, String> values);

    Map<String, String> decode(Context context, String encoded);
}
