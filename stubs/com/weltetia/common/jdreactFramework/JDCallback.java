/* Stand-in for the React Native wrapper (see JDReactHelper). */
package com.weltetia.common.jdreactFramework;

/** Answer of a native call back to React. */
public interface JDCallback {
    void invoke(Object... args);
}
