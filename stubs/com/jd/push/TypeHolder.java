/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.jd.push;

import com.google.gson.reflect.TypeToken;

/** Captures a generic type for Gson: the push SDK's name for Gson's TypeToken. */
public class TypeHolder<T> extends TypeToken<T> {
    protected TypeHolder() {
        super();
    }
}
