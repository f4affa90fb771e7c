package jd.cdyjy.jimcore.core.tcp.core;

import android.content.Context;
import android.os.Message;

import jd.cdyjy.jimcore.core.tcp.UserInfo;

/**
 * What the connection, the core model and the tasks need from the service that hosts them.
 */
public interface ICoreContext {
    Context getContext();

    AbstractCoreModel getCoreMode();

    boolean isConnected();

    boolean isAuth();

    PacketCollector createPacketCollector(IPacketFilter filter);

    boolean sendPacket(Object packet);

    void executeTask(Runnable task);

    void sendHandlerMessage(int what);

    void sendHandlerMessage(Message msg);

    void sendHandlerMessageDelayed(Message msg, long delay);

    void onLoginSucceedListener(UserInfo userInfo, Object param);

    void onLoginFailedListener(Object param);

    /** Drops the connection and logs in again. */
    void restart();
}
