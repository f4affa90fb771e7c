package app.cache;

import b.e.a.b.a_2;

import java.util.Map;

class StringMapType extends a_2<Map<String, String>> {

    final JsonFileCache cache;

    /**
     * Only stores the cache. JsonFileCache.load passes getType() of a new instance to the reader.
     */
    StringMapType(JsonFileCache cache) {
        super();
        this.cache = cache;
    }
}
