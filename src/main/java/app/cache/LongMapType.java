package app.cache;

import b.e.a.b.a_2;

import java.util.Map;

class LongMapType extends a_2<Map<String, Long>> {

    final LongCache cache;

    /**
     * Only stores the cache and passes nothing to the superclass.
     */
    LongMapType(LongCache cache) {
        super();
        this.cache = cache;
    }
}
