/* Stand-in for the statistics SDK (com.jd.stat / analytics, served by no registry; its report server can't be had): called members only. */
package analytics;

import android.content.Context;

import java.util.UUID;

/** Starts the statistics session: a new session id and its start time. */
public class SessionInitializer {
    private static String sessionId;
    private static long startTime;

    public static synchronized void init(Context context) {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    public static synchronized String getSessionId() {
        return sessionId;
    }
}
