package jd.cdyjy.jimcore.core.tcp.core;

/**
 * The core model's rules for outgoing packets: which may go before authentication, which are
 * resent, which are watched for a timeout and whose send failure the screens hear of.
 */
public interface IInOutPacketFilter {
    boolean acceptProcessSendFailedPacket(Packet packet);

    boolean acceptResendPacket(Packet packet);

    boolean acceptTimeoutPacket(Packet packet);

    boolean checkBeforeSendPacketAuthority(Packet packet);
}
