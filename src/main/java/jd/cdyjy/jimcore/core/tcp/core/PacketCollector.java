package jd.cdyjy.jimcore.core.tcp.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Collects the received packets that its filter accepts, for a caller that waits for an answer
 * (e.g. the auth result). Cancel it when done.
 */
public class PacketCollector {
    private final AbstractConnection mConnection;
    private final IPacketFilter mFilter;
    private final LinkedBlockingQueue<Object> mResults = new LinkedBlockingQueue<>();
    private volatile boolean mCancelled;

    public PacketCollector(AbstractConnection connection, IPacketFilter filter) {
        mConnection = connection;
        mFilter = filter;
    }

    public IPacketFilter getPacketFilter() {
        return mFilter;
    }

    /** Called by the reader for each packet received. */
    public void processPacket(Object packet) {
        if (packet == null || mCancelled) return;
        if (mFilter == null || mFilter.accept(packet)) {
            mResults.offer(packet);
        }
    }

    /** The next collected packet, or null if none comes within timeout ms. */
    public Object nextResult(long timeout) throws InterruptedException {
        return mResults.poll(timeout, TimeUnit.MILLISECONDS);
    }

    public Object pollResult() {
        return mResults.poll();
    }

    public void cancel() {
        if (!mCancelled) {
            mCancelled = true;
            mConnection.removePacketCollector(this);
        }
    }
}
