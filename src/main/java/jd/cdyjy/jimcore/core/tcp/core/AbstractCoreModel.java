/*
 * Protocol-side base that turns socket text into packets and back, builds heartbeat and
 * authentication packets, and runs business logic on received and outgoing packets, with those
 * steps left to subclasses. At construction it builds three helpers with itself as their listener:
 * a timeout monitor using the configured request timeout, an incoming-message watcher, and a
 * resend queue. The concrete methods here forward to those helpers, and the two add methods first
 * ask acceptResendPacket or acceptTimeoutPacket from IInOutPacketFilter whether a packet
 * qualifies. start and stop drive only the incoming-message watcher.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

public abstract class AbstractCoreModel implements UtilsIncomePacket.IIncomeMsgListener,
        UtilsTimeoutPacket.ITimeoutListener, UtilsResendPacket.IResendListener, IInOutPacketFilter
{
  /**
   * 下行方向Socket接收缓冲区大小
   */
  public static int BUFFER_SIZE = 1024 * 4;
  /**
   * 字符编码默认为UTF-8
   */
  public static String CHARSET = "utf-8";
  /**
   * 包开头标识
   */
  public static byte PACKET_BEGIN = '#';
  /**
   * 包结束标识
   */
  public static byte PACKET_END = '\n';
  /**
   * 心跳包回应超时：超过此值，心跳包发送超时
   */
  public static long RECV_HEARTBEAT_ACK_TIME = 0;
  /**
   * 心跳包ID
   */
  public static final String HEARTBEAT_MSG_ID = "C4A3E5E3-FBAD-4361-89E9-67E492921F74";

  protected ICoreContext mCoreContext;
  protected Object mHeartbeatObject;
  protected UtilsIncomePacket mUtilsIncomePacket;
  protected UtilsResendPacket mResendPendingPackets;
  protected UtilsTimeoutPacket mMonitorMsgTimeout;

  public AbstractCoreModel(ICoreContext coreContext)
  {
    mCoreContext = coreContext;
    // The model itself is passed to each helper as the callback target, which is why this class
    // implements their listener interfaces.
    mMonitorMsgTimeout = new UtilsTimeoutPacket(this, NetworkConstantEvn.TCP_PROTOCOL_REQUEST_TIMEOUT);
    mUtilsIncomePacket = new UtilsIncomePacket(this);
    mResendPendingPackets = new UtilsResendPacket(this);
  }

  /**
   * 添加待重发的包
   *
   * @return
   */
  public boolean addResendPacket(Packet packet)
  {
    // acceptResendPacket is not defined in this class; only packets it accepts are queued, and the
    // returned boolean tells the caller which happened.
    if (acceptResendPacket(packet)) {
      mResendPendingPackets.add(packet);
      return true;
    }
    return false;
  }

  /**
   * 数据包转换为本地特定类型
   *
   * @param message
   * @return
   */
  public abstract Packet castToLocalObject(String message);

  /**
   * java类型转换为Socket字符串形式
   *
   * @param data
   * @return
   */
  public abstract String castToSocketStream(Object data);

  /**
   * 构建心跳包
   *
   * @param userInfo 用户信息
   * @return
   */
  public abstract Object createHeartbeatObject(UserInfo userInfo);

  /**
   * 提交连接认证包
   *
   * @param userInfo      用户信息
   * @param timeoutSecond 超时时间，单位秒
   * @return 认证包
   * @throws InterruptedException
   */
  public abstract Object doActionAuth(UserInfo userInfo, int timeoutSecond) throws InterruptedException;

  /**
   * 认证结果判断
   *
   * @param userInfo 用户信息
   * @param result   Socket数据包
   * @return
   */
  public abstract boolean doActionCheckAuthResult(UserInfo userInfo, Object result);

  /**
   * 上下文
   *
   * @return
   */
  public ICoreContext getCoreContext()
  {
    return mCoreContext;
  }

  /**
   * 获得心跳数据
   *
   * @return
   */
  public abstract Object getHeartbeatObject();

  /**
   * 业务逻辑
   *
   * @param packet
   */
  public abstract void processReceivedPacket(Object packet);

  /**
   * 待发送包处理
   *
   * @param packet
   */
  public abstract void processSendPacket(Object packet);

  /**
   * 删除待重发的包
   *
   * @param packet
   */
  public void removeResendPacket(Packet packet)
  {
    mResendPendingPackets.remove(packet);
  }

  /**
   * 获取超时的消息
   *
   * @param id
   * @return
   */
  public Packet removeTimeoutHandleMessage(String id)
  {
    // Timed-out packets are looked up by id string, unlike removeResendPacket, which takes the
    // packet; the helper's leave result is passed straight back.
    return mMonitorMsgTimeout.leave(id);
  }

  /**
   * 重置心跳计时器
   */
  public void resetStartTimeStamp()
  {
    // Delegates to the incoming-message watcher, which holds the heartbeat timing start point.
    mUtilsIncomePacket.resetStartTimeStamp();
  }

  /**
   * 重发待重发的包
   */
  public void sendResendPackets()
  {
    // Resends whatever the resend queue holds; in this class packets reach that queue only through
    // addResendPacket.
    mResendPendingPackets.resend();
  }

  /**
   * 添加超时监听
   *
   * @param packet
   * @return
   */
  public boolean sendTimeoutHandleMessage(Packet packet)
  {
    // Same filter-then-enqueue pattern as addResendPacket, using acceptTimeoutPacket; trigger
    // hands the packet to the timeout monitor.
    if (acceptTimeoutPacket(packet)) {
      mMonitorMsgTimeout.trigger(packet);
      return true;
    }
    return false;
  }

  /**
   * 启动消息监听器
   */
  public void start()
  {
    // Only the incoming-message watcher is started or stopped; the timeout and resend helpers are
    // left untouched by start and stop.
    mUtilsIncomePacket.start();
  }

  /**
   * 停止消息监听器
   */
  public void stop()
  {
    mUtilsIncomePacket.stop();
  }
}
