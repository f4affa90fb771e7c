/*
 * Callbacks through which a chat-server connection reports its lifecycle: reachable address,
 * success, normal or error close, failed attempts per address and reconnect countdown.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import java.net.InetSocketAddress;

/**
 * Events of a connection to the chat server.
 */
public interface IConnectionListener {
    void reconnectingIn(int seconds);

    void connectReachable(String host, String ip, int port);

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void connectionFailed(Exception e);

    void connectionSuccessful();

    void connectionException(InetSocketAddress address, Exception e);
}
