package jd.cdyjy.jimcore.core.tcp.core;

/**
 * Told of each packet received or sent.
 */
public interface IPacketListener {
    void processPacket(Object packet);
}
