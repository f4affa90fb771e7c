package jd.cdyjy.jimcore.core.ipc_global;

/**
 * State of the core's connection, shared with the screens (which read it through the binder).
 */
public class CoreState {
    public static final int STATE_DISCONNECT = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECT_FAILED = 2;
    public static final int STATE_AUTHENTICATED = 3;
    public static final int STATE_AUTHENTICATED_FAILED = 4;
    public static final int STATE_LOCATION_TRACK = 5;

    public static volatile int mState = STATE_DISCONNECT;
    /** Connection failures since the last successful login; sets the relogin back-off. */
    public static volatile int mConnectErrorTime = 0;
    public static volatile boolean mWasScreenOn = true;
    /** The last action code set by the core (e.g. 11 after authentication). */
    public static volatile int mAction;

    public static int currentState() {
        return mState;
    }

    public static void setAction(int action) {
        mAction = action;
    }

    private static void change(int state) {
        mState = state;
    }

    public static void Disconnect() { change(STATE_DISCONNECT); }

    public static void Connecting() { change(STATE_CONNECTING); }

    public static void ConnectFailed() { change(STATE_CONNECT_FAILED); }

    public static void Authenticated() { change(STATE_AUTHENTICATED); }

    public static void AuthenticatedFailed() { change(STATE_AUTHENTICATED_FAILED); }

    public static void LocationTrackNow() { change(STATE_LOCATION_TRACK); }
}
