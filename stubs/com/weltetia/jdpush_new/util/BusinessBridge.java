/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import java.util.HashMap;
import java.util.Map;

/** The classes registered for each maker's push channel. */
public class BusinessBridge {
    private static final BusinessBridge INSTANCE = new BusinessBridge();
    private final Map<Integer, Class<?>> listeners = new HashMap<>();

    public static BusinessBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void reflectionTransfer(int channel, Class<?> listener) {
        listeners.put(channel, listener);
    }

    public synchronized Class<?> getListener(int channel) {
        return listeners.get(channel);
    }
}
