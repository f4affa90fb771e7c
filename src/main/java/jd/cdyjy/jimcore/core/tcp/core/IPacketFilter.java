package jd.cdyjy.jimcore.core.tcp.core;

/**
 * Picks the packets a listener or collector wants.
 */
public interface IPacketFilter {
    boolean accept(Object packet);
}
