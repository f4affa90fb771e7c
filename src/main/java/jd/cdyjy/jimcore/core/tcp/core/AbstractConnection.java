/*
 * Base for a client connection to one host and port that keeps four registries shared with
 * subclasses: connection listeners, packet collectors, and receive and send packet listeners keyed
 * by the listener object. Subclasses supply connect, disconnect, isConnected and sendPacket and
 * fill the protected reader and writer streams. The fire methods walk a listener map so each
 * registered listener sees a packet, with or without its filter. The registries are concurrent
 * collections, so listeners may be added or removed while a fire loop runs on another thread, and
 * each instance takes a number from a class-wide counter when it is built.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractConnection
{
  /**
   * Shared by every instance; each construction takes the current value and advances it, so the
   * first connection gets 0, the next 1, and so on.
   */
  private static final AtomicInteger connectionCounter = new AtomicInteger(
          0);
  /**
   * 内部链接服务器地址
   */
  protected String mHost;
  /**
   * 内部端口
   */
  protected int mPort;
  /**
   * 链接消息读取句柄
   */
  protected DataInputStream mReader;
  /**
   * 链接消息写入句柄
   */
  protected DataOutputStream mWriter;
  /**
   * 链接监听队列
   */
  protected final Collection<IConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<IConnectionListener>();
  /**
   * 监听队列
   */
  protected final Collection<PacketCollector> mCollectors = new ConcurrentLinkedQueue<PacketCollector>();
  /**
   * 数据包接收监听器
   */
  protected final Map<IPacketListener, ListenerWrapper> mRecvListeners = new ConcurrentHashMap<IPacketListener, ListenerWrapper>();
  /**
   * 数据包发送监听器
   */
  protected final Map<IPacketListener, ListenerWrapper> mSendListeners = new ConcurrentHashMap<IPacketListener, ListenerWrapper>();
  /**
   * 链接器编号
   */
  protected final int mConnectionCounterValue = connectionCounter
          .getAndIncrement();

  /**
   * @param host 服务器地址
   * @param port 端口
   */
  protected AbstractConnection(String host, int port)
  {
    // Host and port are only starting values; subclasses may overwrite both, as NetCoreConnection
    // does after a successful connect.
    mHost = host;
    mPort = port;
  }

  /**
   * Connects to the server.
   *
   * @return if connection is established.
   */
  public abstract boolean connect();

  /**
   * 断开所有链接
   */
  public abstract void disconnect();

  /**
   * 返回当前链接是否处于正常状态
   *
   * @return
   */
  public abstract boolean isConnected();

  /**
   * 返回是否允许重新连接
   *
   * @return
   */
  protected boolean isReconnectionAllowed()
  {
    // Default allows reconnection; subclasses may override this to refuse it.
    return true;
  }

  /**
   * 添加一个链接监听器
   *
   * @param connectionListener 监听器
   */
  public void addConnectionListener(IConnectionListener connectionListener)
  {
    // A null listener is ignored silently, unlike the packet listener methods, which throw.
    if (connectionListener == null) {
      return;
    }

    // Skips a listener that is already registered, so repeated calls do not cause duplicate
    // notifications.
    if (!mConnectionListeners.contains(connectionListener)) {
      mConnectionListeners.add(connectionListener);
    }
  }

  public void addPacketRecvListener(IPacketListener packetListener,
                                    IPacketFilter packetFilter)
  {
    // The listener is the map key and ConcurrentHashMap accepts no null keys, so null is rejected
    // up front with a clearer message.
    if (packetListener == null) {
      throw new NullPointerException("Packet listener is null.");
    }
    // The filter may be null; ListenerWrapper then passes every packet to the listener.
    ListenerWrapper wrapper = new ListenerWrapper(packetListener,
            packetFilter);
    // Keyed by the listener itself, so registering the same listener again replaces its earlier
    // filter instead of adding a second entry.
    mRecvListeners.put(packetListener, wrapper);
  }

  public void addPacketSendListener(IPacketListener packetListener,
                                    IPacketFilter packetFilter)
  {
    if (packetListener == null) {
      throw new NullPointerException("Packet listener is null.");
    }
    ListenerWrapper wrapper = new ListenerWrapper(packetListener,
            packetFilter);
    // Same replace-on-duplicate rule, but in the separate send map, so one listener can hold
    // different filters for received and sent packets.
    mSendListeners.put(packetListener, wrapper);
  }

  public PacketCollector createPacketCollector(IPacketFilter packetFilter)
  {
    // Each call creates a new collector, even for an equal filter, and it stays in mCollectors
    // until removePacketCollector is called with it.
    PacketCollector collector = new PacketCollector(this, packetFilter);
    // Add the collector to the list of active collectors.
    mCollectors.add(collector);
    return collector;
  }

  /**
   * Processes a packet by looping through the installed receive listeners and
   * letting them examine the packet to see if they are a match with the filter.
   *
   * @param packet the packet to process.
   */
  public void firePacketReceivedListeners(Object packet)
  {
    // Iteration over ConcurrentHashMap values is weakly consistent: listeners added or removed
    // during the loop may or may not be seen, and no ConcurrentModificationException is thrown. An
    // exception from a listener leaves the loop, so later listeners miss that packet.
    for (ListenerWrapper entry : mRecvListeners.values()) {
      entry.notifyListener(packet);
    }
  }

  public void firePacketReceivedListenersNoFilter(Object packet)
  {
    // Same loop, but each wrapper's filter is ignored, so every receive listener gets the packet.
    for (ListenerWrapper entry : mRecvListeners.values()) {
      entry.notifyListenerNoFilter(packet);
    }
  }

  public void firePacketSendListeners(Object packet)
  {
    // Walks the send map, with each wrapper's filter applied.
    for (ListenerWrapper entry : mSendListeners.values()) {
      entry.notifyListener(packet);
    }
  }

  /**
   * 返回监听列表
   *
   * @return
   */
  public Collection<IConnectionListener> getConnectionListeners()
  {
    // Returns the registry itself, not a copy, so changes made through it alter which listeners
    // are notified.
    return mConnectionListeners;
  }

  /**
   * 获取链接主机
   *
   * @return
   */
  public String getHost()
  {
    return mHost;
  }

  /**
   * 获取包采集器列表
   *
   * @return
   */
  protected Collection<PacketCollector> getPacketCollectors()
  {
    return mCollectors;
  }

  /**
   * 获取数据包监听器
   *
   * @return
   */
  protected Map<IPacketListener, ListenerWrapper> getPacketListeners()
  {
    // Despite the general name, this returns the receive map; send listeners come from
    // getPacketSendListeners.
    return mRecvListeners;
  }

  /**
   * 获得数据包发送监听器
   *
   * @return
   */
  protected Map<IPacketListener, ListenerWrapper> getPacketSendListeners()
  {
    return mSendListeners;
  }

  /**
   * 获取链接端口
   *
   * @return
   */
  public int getPort()
  {
    return mPort;
  }

  /**
   * 移除链接监听
   *
   * @param connectionListener
   */
  public void removeConnectionListener(IConnectionListener connectionListener)
  {
    // Removing a listener that was never added does nothing.
    mConnectionListeners.remove(connectionListener);
  }

  /**
   * Sends a packet to the server.
   *
   * @param packet the packet to send.
   */
  public abstract boolean sendPacket(Object packet);

  protected void removePacketCollector(PacketCollector collector)
  {
    mCollectors.remove(collector);
  }

  public void removePacketRecvListener(IPacketListener packetListener)
  {
    // Removes the listener and its filter together; an unknown listener is ignored, while null
    // throws because ConcurrentHashMap rejects null keys.
    mRecvListeners.remove(packetListener);
  }

  public void removePacketSendListener(IPacketListener packetListener)
  {
    mSendListeners.remove(packetListener);
  }

  /**
   * Pairs a listener with an optional filter so the fire methods can decide per packet whether to
   * call it.
   */
  protected static class ListenerWrapper
  {
    private IPacketListener mPacketListener;
    private IPacketFilter mPacketFilter;

    public ListenerWrapper(IPacketListener packetListener,
                           IPacketFilter packetFilter)
    {
      mPacketListener = packetListener;
      mPacketFilter = packetFilter;
    }

    /**
     * 通知侦听器
     *
     * @param packet
     */
    public void notifyListener(Object packet)
    {
      // A null filter means accept everything; otherwise processPacket runs only when accept
      // returns true for this packet.
      if (mPacketFilter == null || mPacketFilter.accept(packet)) {
        mPacketListener.processPacket(packet);
      }
    }

    public void notifyListenerNoFilter(Object packet)
    {
      // Used by firePacketReceivedListenersNoFilter; the stored filter is bypassed entirely.
      mPacketListener.processPacket(packet);
    }
  }
}
