/*
 * Static front for the identity engine, fixed to PhcEngine: init passes the listener on, and empty
 * inputs short-circuit without touching the engine.
 */
package app.identity.provider;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UuidFacade {
    private static IdEngine engine = new PhcEngine();
    private static String cachedValue;

    public UuidFacade() {
    }

    public static void init(Context context, LogErrorListener syncErrorListener) {
        engine.init(context, syncErrorListener);
    }

    public static String encode(Context context, Map<String, String> value) throws IllegalArgumentException {
        // An empty map gives an empty string; a null map throws NullPointerException from size().
        return value.size() == 0 ? "" : engine.encode(context, value);
    }

    public static Map<String, String> decode(Context context, String value) throws IllegalArgumentException {
        // An empty string gives a new empty map; any other input goes to the engine.
        return value.length() == 0 ? new HashMap() : engine.decode(context, value);
    }
}
