/*
 * Turns connection-lifecycle callbacks into work for the core context. Failure, close on error and
 * success each post a fixed integer message code through sendHandlerMessage, and a reachable
 * endpoint is saved as a TCP_REACHABLE tracker entry in HostTracePools. Reconnect countdowns and
 * plain closes are ignored. The only state is the core context given at construction.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.core.tracker.TbTracker;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * Implements persistence business layer listener.
 *
 */
public class PersistentConnectionListener implements IConnectionListener {

    public static final String TAG = "PersistentConnectionListener";

    /**
     * Receives every handler message code this listener posts. It is set once and never replaced.
     */
    private final ICoreContext mNetCore;

    public PersistentConnectionListener(ICoreContext netCore) {
        mNetCore = netCore;
    }

    @Override
    public void reconnectingIn(int seconds) {}

    @Override
    public void connectReachable(String host, String ip, int port) {
        LogUtils.d(TAG, "reachableHost.host=" + host + " # ip=" + ip + " # port=" + port);
        // The save is skipped only when host and ip are both empty. A record with just one of them
        // is still stored, for example an empty host with a set ip.
        if(TextUtils.isEmpty(host) && TextUtils.isEmpty(ip)) {
            LogUtils.d(TAG, "reachableHost.the remote host name and ip all of the null.return");
            return;
        }
        TbTracker tracker = new TbTracker();
        tracker.host = host;
        tracker.address = ip;
        tracker.port = port;
        tracker.type = TbTracker.TCP_REACHABLE;
        // This listener always records the core type as 0, whichever connection raised the event.
        tracker.coretype = 0;
        /* Save reachable connection host to local trace */
        HostTracePools.saveReachableHost(tracker);
    }

    @Override
    public void connectionClosed() {}

    @Override
    public void connectionClosedOnError(Exception e) {
        mNetCore.sendHandlerMessage(1032);
    }

    @Override
    public void connectionFailed(Exception e) {
        mNetCore.sendHandlerMessage(1028);
    }

    @Override
    public void connectionSuccessful() {
        mNetCore.sendHandlerMessage(1027);
    }

    @Override
    public void connectionException(InetSocketAddress address, Exception e) {
        if (e instanceof UnknownHostException) {
            /* Do nothing */
        } else if (e instanceof IllegalArgumentException) {
            /* Do nothing */
        } else if (e instanceof TimeoutException) {
            /* Do nothing */
        } else if (e instanceof IOException) {
            /* Do nothing */
        } else if (e instanceof Exception) {
            /* Do nothing */
        }
    }
}
