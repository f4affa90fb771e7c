/*
 * TCP client connection that tries each entry of a host pool in order until one connects,
 * optionally over SSL, then starts a packet writer and packet reader on the socket's streams.
 * connect walks the pool; realConnect opens one socket, builds the data streams, starts the writer
 * and reader, and tells connection listeners whether the address was reachable or failed. The
 * reader, writer, streams and socket are shared state that shutdown and disconnect tear down, and
 * stop sets a flag that ends the pool walk before its next entry. notifyConnectionError closes the
 * socket and reports the error but keeps the writer and reader objects, so a later connect
 * reinitialises them through init instead of creating new ones.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.core.tracker.TbTracker;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

public class NetCoreConnection extends AbstractConnection
{
  private final String TAG = NetCoreConnection.class.getSimpleName();

  /**
   * 是否已连接
   */
  private boolean mConnected = false;
  /**
   * 是否关闭链接
   */
  private volatile boolean mSocketClosed = false;
  /**
   * 是否停止连接尝试
   */
  private volatile boolean mStop = false;
  /**
   * 上下文
   */
  private NetCoreManager mNetCoreMgr;
  /**
   * Socket数据包发送器
   */
  public PacketWriter mPacketWriter;
  /**
   * Socket数据包读取
   */
  public PacketReader mPacketReader;
  /**
   * Socket数据包句柄
   */
  Socket mSocket;

  /**
   * @param address
   * @param port
   */
  public NetCoreConnection(String address, int port, NetCoreManager coreMgr)
  {
    super(address, port);
    mNetCoreMgr = coreMgr;
  }

  /**
   * 链接异常
   *
   * @param sockaddr
   */
  private void connectionExceptionListener(InetSocketAddress sockaddr, Exception e)
  {
    // Notify connection listeners of the error.
    if (!mConnectionListeners.isEmpty()) {
      // Each listener is called in its own try so one failing listener cannot keep the others from
      // hearing about the error.
      for (IConnectionListener listener : mConnectionListeners) {
        try {
          listener.connectionException(sockaddr, e);
        } catch (Exception ee) {
          ee.printStackTrace();
          LogUtils.d(TAG, "Exception:realConnect.connectReachable=" + ee.toString());
        }
      }
    }
  }

  /**
   * 构建SSL链接句柄
   *
   * @param ssl
   * @return
   */
  private Socket createSocket(boolean ssl)
  {
    // With ssl the unconnected socket comes from DefaultSSLSocketFactory; any failure is rethrown
    // as IllegalStateException, which realConnect's last catch turns into a listener notification.
    if (ssl) {
      try {
        return DefaultSSLSocketFactory.getSocketFactory().createSocket();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    return new Socket();
  }

  /**
   * 初始化链接交互对象
   *
   * @throws IOException
   * @throws Exception
   */
  private void initConnection() throws Exception
  {
    LogUtils.d(TAG, "CoreNetConnection.initConnection->");

    // Decided before the streams are rebuilt: reader and writer survive shutdown, so new ones are
    // created only on the first connect or after disconnect or a failed init nulled them;
    // otherwise the existing objects are reinitialised.
    boolean isFirstInitialization = mPacketReader == null || mPacketWriter == null;

    // 构建基本io对象
    initReaderAndWriter();

    try {
      if (isFirstInitialization) {
        mPacketWriter = new PacketWriter(this);
        mPacketReader = new PacketReader(this);
      } else {
        mPacketWriter.init();
        mPacketReader.init();
      }
      // Start the packet writer.
      mPacketWriter.startup();
      // Start the packet reader.
      mPacketReader.startup();

      // Set only after both reader and writer start, so isConnected stays false if either startup
      // throws.
      mConnected = true;
    } catch (final Exception e) {
      LogUtils.d(TAG, "Exception:CoreNetConnection->initConnection() Exception->" + e.toString());

      // On failure everything built so far is shut down or closed and nulled, each in its own try
      // so one failure does not stop the rest; the null reader and writer make the next attempt
      // build fresh ones.
      if (mPacketWriter != null) {
        try {
          mPacketWriter.shutdown();
        } catch (Throwable ee) {
        }
        mPacketWriter = null;
      }

      if (mPacketReader != null) {
        try {
          mPacketReader.shutdown();
        } catch (Throwable ee) {
        }
        mPacketReader = null;
      }

      if (mReader != null) {
        try {
          mReader.close();
        } catch (Throwable ee) {
        }
        mReader = null;
      }

      if (mWriter != null) {
        try {
          mWriter.close();
        } catch (Throwable ee) {
        }
        mWriter = null;
      }

      if (mSocket != null) {
        try {
          mSocket.close();
        } catch (Exception ee) {
        }
        mSocket = null;
      }

      mConnected = false;

      // Rethrown so realConnect reports the failure to connection listeners.
      throw e;
    }
  }

  /**
   * 构建基本io对象
   *
   * @throws IOException
   */
  private void initReaderAndWriter() throws IOException
  {
    // Needs mSocket to be connected; both streams wrap the socket's own streams.
    try {
      // 创建读取器
      mReader = new DataInputStream(mSocket.getInputStream());
      // 创建写入器句柄
      mWriter = new DataOutputStream(mSocket.getOutputStream());
    } catch (IOException ioe) {
      LogUtils.d(TAG, "Exception:CoreNetConnection->initReaderAndWriter() IOException->" + ioe.toString());
      throw ioe;
    }
  }

  /**
   * 连接到指定的服务器地址
   */
  private boolean realConnect(String host, String address, int port, boolean ssl)
  {
    LogUtils.d(TAG, "realConnect->host=" + host + "  #  address=" + address + "  #  port=" + port + "  #  encrypt=" + ssl);
    // Create the abstraction for the remote host
    InetSocketAddress sockaddr = new InetSocketAddress(TextUtils.isEmpty(address) ? host : address, port);

    try {
      // 创建链接
      mSocket = createSocket(ssl);
      // Option failures are ignored so the connect is still attempted; the read timeout makes a
      // blocking read end with an exception after TCP_SOCKET_SO_TIMEOUT milliseconds instead of
      // waiting forever.
      try {
        mSocket.setKeepAlive(true);
        mSocket.setSoTimeout(NetworkConstantEvn.TCP_SOCKET_SO_TIMEOUT);
      } catch (Exception ee) {
      }

      LogUtils.d(TAG, "realConnect.开始连接到->host=" +
              sockaddr.toString() + "  # SoTimeout=" + NetworkConstantEvn.TCP_SOCKET_SO_TIMEOUT);
      // Blocks up to TCP_CONNECT_TIMEOUT milliseconds; a timeout is a SocketTimeoutException,
      // which the IOException catch handles.
      mSocket.connect(sockaddr, NetworkConstantEvn.TCP_CONNECT_TIMEOUT);

      // Cleared before init so a later shutdown really closes this new socket instead of returning
      // early.
      mSocketClosed = false;

      // 初始化链接交互对象
      initConnection();

      // Host and port are recorded only after init succeeds, so they name the address actually in
      // use.
      this.mHost = host;
      this.mPort = port;
      InetAddress iNetAddress = mSocket.getInetAddress();
      for (IConnectionListener listener : mConnectionListeners) {
        try {
          // Listeners get both the requested host and the IP the socket actually reached.
          listener.connectReachable(host, iNetAddress.getHostAddress(), port);
        } catch (Exception e) {
          e.printStackTrace();
          LogUtils.d(TAG, "Exception:realConnect.connectReachable=" + e.toString());
        }
      }
    } catch (UnknownHostException uhe) {
      LogUtils.d(TAG, "Exception:realConnect() UnknownHostException->" + uhe.toString());

      connectionExceptionListener(sockaddr, uhe);
    } catch (IllegalArgumentException ie) {
      LogUtils.d(TAG, "Exception:realConnect() IllegalArgumentException->" + ie.toString());

      connectionExceptionListener(sockaddr, ie);
    } catch (final TimeoutException e) {
      LogUtils.d(TAG, "Exception:realConnect() TimeoutException->" + e.toString());

      connectionExceptionListener(sockaddr, e);
    } catch (final IOException e) {
      LogUtils.d(TAG, "Exception:realConnect() IOException->" + e.toString());

      connectionExceptionListener(sockaddr, e);
    } catch (Exception ee) {
      LogUtils.d(TAG, "Exception:realConnect() Exception->" + ee.toString());

      connectionExceptionListener(sockaddr, ee);
    }
    // Returns whatever mConnected holds; initConnection sets it true on success and false on its
    // own failure.
    return isConnected();
  }


  /**
   * 设置https客户端信任所有https服务器地址
   */
  private static void trustAllHosts()
  {
    // Create a trust manager that does not validate certificate chains
    TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager()
    {
      @Override
      public X509Certificate[] getAcceptedIssuers()
      {
        return new X509Certificate[]{};
      }

      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType)
              throws CertificateException
      {

      }

      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType)
              throws CertificateException
      {

      }
    }};

    // Install the all-trusting trust manager
    try {
      SSLContext sc = SSLContext.getInstance("TLS");
      sc.init(null, trustAllCerts, new SecureRandom());
      HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 尝试连接网络连接池
   */
  private boolean tryToConnectOnConnectPool()
  {
    // Entries are tried in pool order and the first success wins; an entry whose ssl is 1 gets an
    // SSL socket, any other value a plain one.
    ArrayList<TbTracker> trackerList = HostTracePools.getTrackerTcpAPNs();
    LogUtils.d(TAG, "tryToConnectOnConnectPool.begin=" + trackerList.size());
    int index = 0;
    for (TbTracker tbTracker : trackerList) {
      LogUtils.d(TAG, "tryToConnectOnConnectPool.ap=" + tbTracker.toString() + "  #  index=" + (++index));
      // 停止运行，立即关闭
      if (mStop) {
        // mStop is checked before each entry, so stop ends the walk only between attempts, not
        // during a connect in progress.
        return false;
      }
      try {
        // 提交链接
        if (realConnect(tbTracker.host, tbTracker.address, tbTracker.port, 1 == tbTracker.ssl)) {
          LogUtils.d(TAG, "tryToConnectOnConnectPool.成功连接到->" + tbTracker.toString());
          return isConnected();
        } else {
          LogUtils.e(TAG, "tryToConnectOnConnectPool.连接失败" + tbTracker.toString());
        }
      } catch (Exception e) {
        // Exceptions that escape realConnect, such as a bad port, are logged and the next entry is
        // tried.
        LogUtils.d(TAG, "tryToConnectOnConnectPool.Exception->" + e.toString());
      }
    }
    LogUtils.d(TAG, "tryToConnectOnConnectPool.end");
    // Reached when the pool is empty or every entry failed.
    return false;
  }

  @Override
  public boolean connect()
  {
    // The pool result is not used; mConnected is read again, which gives the same answer.
    tryToConnectOnConnectPool();
    return isConnected();
  }

  /**
   * Synchronized so two concurrent disconnect calls cannot both clean up the same reader and
   * writer.
   */
  @Override
  public synchronized void disconnect()
  {
    LogUtils.d(TAG, "Connection->disconnect()");

    PacketReader reader = mPacketReader;
    PacketWriter writer = mPacketWriter;

    // Returns early when either is missing, as after a failed init or an earlier disconnect, so a
    // repeated call does nothing.
    if (reader == null || writer == null) {
      return;
    }

    // 关闭Socket连接
    shutdown();
    // 清理Socket数据句柄
    writer.cleanup();
    // Nulling forces initConnection to build a fresh writer and reader on the next connect.
    mPacketWriter = null;
    reader.cleanup();
    mPacketReader = null;
  }

  public NetCoreManager getNetCoreManager()
  {
    return mNetCoreMgr;
  }

  @Override
  public boolean isConnected()
  {
    return mConnected;
  }

  /**
   * 返回关闭状态
   *
   * @return
   */
  public boolean isSocketClosed()
  {
    return mSocketClosed;
  }

  /**
   * 通知关闭链接处理
   */
  public void notifyConnectionError(Exception e)
  {
    // A null exception is accepted and still triggers the shutdown and the listener calls.
    if (e != null) {
      LogUtils.d(TAG, "CoreNetConnection->notifyConnectionError->Exception->" + e.toString());
    } else {
      LogUtils.d(TAG, "CoreNetConnection->notifyConnectionError->Closes the connection temporary");
    }

    // Closes the connection temporary
    shutdown();

    // Notify connection listeners of the error.
    if (!mConnectionListeners.isEmpty()) {
      // Each listener gets connectionClosedOnError in its own try, so one failure does not skip
      // the rest.
      for (IConnectionListener listener : mConnectionListeners) {
        try {
          listener.connectionClosedOnError(e);
        } catch (Exception ee) {
          ee.printStackTrace();
        }
      }
    }
  }

  @Override
  public boolean sendPacket(Object packet)
  {
    // Needs a live writer: before the first successful connect and after disconnect mPacketWriter
    // is null.
    return mPacketWriter.sendPacket(packet);
  }

  /**
   * 关闭消息处理
   */
  protected void shutdown()
  {
    LogUtils.d(TAG, "CoreNetConnection->shutdown() socketClosed value is->" + mSocketClosed);

    // mSocketClosed makes shutdown run once per socket; realConnect clears it after each new
    // connect.
    if (mSocketClosed) {
      return;
    }

    // Close down the readers and writers.
    if (mPacketReader != null) {
      // Reader and writer are stopped before the socket is closed.
      mPacketReader.shutdown();
    }
    if (mPacketWriter != null) {
      mPacketWriter.shutdown();
    }

    try {
      // Pauses 150 ms; an interrupt ends the pause early and is swallowed, which clears the
      // thread's interrupt status.
      Thread.sleep(150L);
    } catch (Exception e) {
    }

    // MUST close the socket.
    mSocketClosed = true;
    try {
      mSocket.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // isConnected turns false here, after the socket close attempt and before the streams are
    // released.
    mConnected = false;

    if (mReader != null) {
      try {
        mReader.close();
      } catch (Throwable ee) {
      }
      mReader = null;
    }

    if (mWriter != null) {
      try {
        mWriter.close();
      } catch (Throwable ee) {
      }
      mWriter = null;
    }

    try {
      mSocket.close();
    } catch (Exception e) {
    }
  }

  /**
   * 通知开始心跳
   */
  public void startKeepAlive()
  {
    // Needs the writer created by a successful connect.
    mPacketWriter.startKeepAliveProcess();
  }

  public void stop()
  {
    // Read only by the pool walk and never cleared in this class, so once set, every later connect
    // returns before trying any entry.
    mStop = true;
  }
}
