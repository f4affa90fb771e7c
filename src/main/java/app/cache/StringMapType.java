/*
 * Gson type token for Map<String, String>, used by JsonFileCache.load; the constructor stores the
 * owning cache.
 */
package app.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapType extends TypeToken<Map<String, String>> {

    final JsonFileCache cache;

    StringMapType(JsonFileCache cache) {
        super();
        this.cache = cache;
    }
}
