package jd.cdyjy.jimcore.core.tcp.core;

/**
 * Hands each packet sent (or failed to send) to the core model.
 */
public class PacketSendProcessListener implements IPacketListener {
    private final ICoreContext mCoreContext;

    public PacketSendProcessListener(ICoreContext coreContext) {
        mCoreContext = coreContext;
    }

    @Override
    public void processPacket(Object packet) {
        mCoreContext.getCoreMode().processSendPacket(packet);
    }
}
