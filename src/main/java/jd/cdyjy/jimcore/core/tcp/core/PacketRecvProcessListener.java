/*
 * Forwards every received packet, unfiltered, to the core model; the model is fetched from the
 * core context on each call rather than held here.
 */
package jd.cdyjy.jimcore.core.tcp.core;

/**
 * Hands each received packet to the core model.
 */
public class PacketRecvProcessListener implements IPacketListener {
    private final ICoreContext mCoreContext;

    public PacketRecvProcessListener(ICoreContext coreContext) {
        mCoreContext = coreContext;
    }

    @Override
    public void processPacket(Object packet) {
        mCoreContext.getCoreMode().processReceivedPacket(packet);
    }
}
