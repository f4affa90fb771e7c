/* Stand-in for the React Native wrapper (see JDReactHelper). */
package com.weltetia.common.jdreactFramework.download;

/** How the wrapper's plugin downloads reach the network. */
public class JDReactHttpSetting {
    /** An app's HTTP setting for plugin downloads. */
    public abstract static class AbstractJDReactHttpSetting {
        /** Fetches the bytes at url. */
        public abstract byte[] get(String url) throws java.io.IOException;
    }
}
