/*
 * Gson type token for Map<String, Long>; the constructor just stores the given LongCache.
 */
package app.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LongMapType extends TypeToken<Map<String, Long>> {

    final LongCache cache;

    LongMapType(LongCache cache) {
        super();
        this.cache = cache;
    }
}
