package jd.cdyjy.jimcore.tcp;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;

/**
 * Pulls a session's message history from the server and waits for the answer: getMessages sends
 * the pull command, and the pull_result body, which the screens' receiver hands to setBody,
 * ends the wait.
 */
public class MessagePullManager {
    private static final MessagePullManager sInstance = new MessagePullManager();

    private final Object mLock = new Object();
    private String mWaitingSession;
    private pull_result.Body mBody;

    public static MessagePullManager getInstance() {
        return sInstance;
    }

    /**
     * Asks for count messages of the session from startMid on (direction is the pull's query
     * type) and returns the server's answer, or null if none comes within the protocol timeout.
     * One pull waits at a time, so the waiting state belongs to a single caller.
     */
    public synchronized pull_result.Body getMessages(String sessionId, long startMid, int count, int direction) throws InterruptedException {
        synchronized (mLock) {
            mWaitingSession = sessionId;
            mBody = null;
            ServiceManager.getInstance().sendPullSessionCommend(sessionId, startMid, count, direction);
            long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(NetworkConstantEvn.TCP_PROTOCOL_REQUEST_TIMEOUT);
            while (mBody == null) {
                long left = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
                if (left <= 0) break;
                mLock.wait(left);
            }
            pull_result.Body body = mBody;
            mWaitingSession = null;
            mBody = null;
            return body;
        }
    }

    /** The answer of a pull; ignored unless it is for the session being waited for. */
    public void setBody(pull_result.Body body) {
        synchronized (mLock) {
            if (body != null && mWaitingSession != null
                    && (TextUtils.isEmpty(body.sessionId) || mWaitingSession.equals(body.sessionId))) {
                mBody = body;
                mLock.notifyAll();
            }
        }
    }
}
