package jd.cdyjy.jimcore.core.tcp.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Watches sent packets for an answer: a packet triggered here and not taken back by leave(id)
 * within the timeout is handed to the listener's onTimeoutEvent.
 */
public class UtilsTimeoutPacket {

    public interface ITimeoutListener {
        void onTimeoutEvent(Packet packet);
    }

    private final ITimeoutListener mListener;
    private final long mTimeout;
    private final Map<String, Packet> mWaiting = new ConcurrentHashMap<>();
    private final AtomicInteger mKeys = new AtomicInteger();
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Packet Timeout");
        t.setDaemon(true);
        return t;
    });

    public UtilsTimeoutPacket(ITimeoutListener listener, long timeoutMillis) {
        mListener = listener;
        mTimeout = timeoutMillis;
    }

    /** Starts (or restarts) the timeout of the packet. */
    public void trigger(final Packet packet) {
        if (packet == null || packet.id == null) return;
        final int key = mKeys.incrementAndGet();
        packet.timeoutMapKey = key;
        packet.timeoutTimestamp = System.currentTimeMillis() + mTimeout;
        mWaiting.put(packet.id, packet);
        mTimer.schedule(new Runnable() {
            @Override
            public void run() {
                Packet waiting = mWaiting.get(packet.id);
                if (waiting == packet && packet.timeoutMapKey == key && mWaiting.remove(packet.id, packet)) {
                    mListener.onTimeoutEvent(packet);
                }
            }
        }, mTimeout, TimeUnit.MILLISECONDS);
    }

    /** The answer came: stops watching the packet with this id and returns it (null if none). */
    public Packet leave(String id) {
        return id == null ? null : mWaiting.remove(id);
    }
}
