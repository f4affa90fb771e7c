/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

/** Receives this device's push token. */
public interface MakeDeviceTokenListener {
    void getDeviceToken(String token);
}
