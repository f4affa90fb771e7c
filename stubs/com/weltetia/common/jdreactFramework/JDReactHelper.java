/* Stand-in for the company's React Native wrapper (com.weltetia.common.jdreactFramework), which no registry serves:
 * the called members only, over the served com.facebook.react classes. */
package com.weltetia.common.jdreactFramework;

import android.content.Context;

/** The wrapper's process-wide helper: the application context the React screens run in, and the debug flag. */
public class JDReactHelper {
    private static final JDReactHelper INSTANCE = new JDReactHelper();
    private Context applicationContext;
    private boolean debug;

    /** Asks the app to sign in and reports back to React. */
    public interface JDReactLoginCallback {
        void onSuccess();

        void onFailure();
    }

    /** Receives a location for React. */
    public interface AddressCallBack {
        void onAddress(String latitude, String longitude);
    }

    public static JDReactHelper newInstance() {
        return INSTANCE;
    }

    /** Set by the React screens when they start. */
    public void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
