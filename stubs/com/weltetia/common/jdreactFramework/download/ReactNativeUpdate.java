/* Stand-in for the React Native wrapper (see JDReactHelper): the wrapper's update server can't be had and its
 * native libraries aren't served, so there is nothing to unpack or fetch. */
package com.weltetia.common.jdreactFramework.download;

/** Plugin updates: the native libraries and plugin bundles already on the device are used as they are. */
public class ReactNativeUpdate {
    private static final ReactNativeUpdate INSTANCE = new ReactNativeUpdate();

    public static ReactNativeUpdate getInstance() {
        return INSTANCE;
    }

    public void reactUnzipSo() {
    }

    public void checkUpdate() {
    }
}
