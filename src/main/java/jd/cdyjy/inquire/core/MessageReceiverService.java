/*
 * Sticky Android service that owns a CoreServiceProxy, listens for core command broadcasts and
 * connectivity changes, and runs start commands on one background thread. onCreate builds the
 * proxy, receiver and executor and registers both receivers. onDestroy unregisters them, releases
 * the proxy and shuts down the executor. As the proxy's event listener, the service binds when the
 * core starts. Once bound, it reloads user info, refreshes the core's time offset, cert and state,
 * and broadcasts that it is connected; unbinding broadcasts disconnected. Each start intent with a
 * command.key of 0 or more queues one MessageReceiverTask.
 */
package jd.cdyjy.inquire.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.push.AIDLDummyStub;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class MessageReceiverService extends Service implements CoreServiceProxy.IBinderClientEvent {

  private final static String TAG = MessageReceiverService.class.getSimpleName();
  /**
   * A compile-time constant that gates every lifecycle log line below.
   */
  public static final boolean LOG_ENABLED = true;

  private CoreServiceProxy coreManager;
  private BCServiceNotify serviceNotifyReceiver;
  /**
   * One stub instance is created along with the service and returned by every onBind.
   */
  private final AIDLDummyStub.Stub binder = new DummyServiceStub(this);
  private ExecutorService executor;
  private BroadcastReceiver connectivityReceiver;
  /**
   * Doubles as the registered flag: it is non-null only while the connectivity receiver is
   * registered.
   */
  IntentFilter connectivityFilter;

  public MessageReceiverService() {
    super();
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.constructor->thread id->" + Thread.currentThread().getId());
    }
  }

  /**
   * Addresses this class by explicit component name, so only this service receives the start
   * intent.
   */
  public static void startMsgService(Context context) {
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.startMsgService->");
    }
    Intent service = new Intent();
    service.setComponent(new ComponentName(context, MessageReceiverService.class.getName()));
    context.startService(service);
  }

  public static void stopMsgService(Context context) {
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.stopMsgService->");
    }
    Intent service = new Intent();
    service.setComponent(new ComponentName(context, MessageReceiverService.class.getName()));
    context.stopService(service);
  }

  /**
   * Handles the three TCP actions set up in registerServiceNotifyReceiver; only the
   * service-command action triggers any calls.
   */
  private class BCServiceNotify extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (!TextUtils.isEmpty(action)) {
        if (action.equals(TcpConstant.BROADCAST_PACKET_RECEIVED)) {
          // 已收到消息包
          BaseMessage baseMsg = (BaseMessage) intent.getSerializableExtra("obj1");
        } else if (action.equals(TcpConstant.BROADCAST_PACKET_SEND)) {
          // 发送消息包
          BaseMessage baseMsg = (BaseMessage) intent.getSerializableExtra("obj1");
        } else if (action.equals(TcpConstant.BROADCAST_SERVICE_COMMAND)) {
          // A missing what extra yields -1, which matches no command. For 1024, user info is
          // reloaded before the three proxy updates, the same order that onServiceBound uses.
          int what = intent.getIntExtra("what", -1);
          // Command 1024 reloads the user info and the core parameters
          if (1024 == what) {
            MyInfo.loadMyInfo();
            CoreServiceProxy.updateTimeDiff();
            CoreServiceProxy.updateCert();
            CoreServiceProxy.updateCoreState();
          }
        }
      }
    }
  }

  /**
   * Refreshes the network parameters on each connectivity change, passing this service as the
   * context.
   */
  public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

      String action = intent.getAction();
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        NetworkConstantEvn.adjustNetworkEvnParameter(MessageReceiverService.this);
      }
    }
  }

  /**
   * The null check prevents a second registration of the receiver while one is still active.
   */
  private void registerConnectivityReceiver() {
    if (connectivityFilter == null) {
      connectivityFilter = new IntentFilter();
      connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      registerReceiver(connectivityReceiver, connectivityFilter);
    }
  }

  /**
   * The filter is cleared before unregistering, so a later register call can run again. The
   * exception thrown when the receiver was never registered is swallowed.
   */
  private void unregisterConnectivityReceiver() {
    try {
      connectivityFilter = null;
      unregisterReceiver(connectivityReceiver);
    } catch (Exception e) {

    }
  }

  /**
   * Runs when the proxy reports the core has started; binding here leads to onServiceBound once
   * the connection is made.
   */
  @Override
  public void onCoreStart() {
    // Start core manager
    coreManager.bindService();
  }

  /**
   * Runs after the proxy binds. The parameter refreshes happen before the main-UI flag and the
   * chat session key and type are passed to the proxy, and the connected broadcast goes out last.
   */
  @Override
  public void onServiceBound() {
    // Update IM-core parameters
    MyInfo.loadMyInfo();
    CoreServiceProxy.updateTimeDiff();
    CoreServiceProxy.updateCert();
    CoreServiceProxy.updateCoreState();
    CoreServiceProxy.showMainUI(MyInfo.mMainUiShowing);
    CoreServiceProxy.openSessionDlg(MyInfo.getChattingSessionKey(), MyInfo.getChattingSessionType());
    InquireBroadcasts.sendConnectedCoreSvr(this);
  }

  @Override
  public void onServiceUnbound() {
    InquireBroadcasts.sendDisconnectCoreSvr(this);
  }

  @Override
  public void onServiceLost() {

  }

  /**
   * Gives the proxy this service as its Context.
   */
  @Override
  public Context context() {
    return this;
  }

  /**
   * Unregisters any earlier instance first, so repeated calls leave a single registration. Errors
   * are logged, not thrown.
   */
  public void registerServiceNotifyReceiver() {
    unregisterServiceNotifyReceiver();
    try {
      if (serviceNotifyReceiver == null) {
        serviceNotifyReceiver = new BCServiceNotify();
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
      filter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
      filter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
      // On Android 13 and later the flag form is used, and RECEIVER_NOT_EXPORTED limits delivery
      // to broadcasts from this app or the system.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(serviceNotifyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        registerReceiver(serviceNotifyReceiver, filter);
      }
    } catch (Exception e) {
      LogUtils.d(TAG, "registerServiceNotifyBroadcast:Exception:=" + e.toString());
    }
  }

  public void unregisterServiceNotifyReceiver() {
    try {
      if (serviceNotifyReceiver != null) {
        unregisterReceiver(serviceNotifyReceiver);
        serviceNotifyReceiver = null;
      }
    } catch (Exception e) {
      LogUtils.d(TAG, "unregistServiceNotifyBroadcast:Exception:=" + e.toString());
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.onBind->thread id->" + Thread.currentThread().getId());
    }
    return binder;
  }

  @Override
  public void onCreate() {
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.onCreate->thread id->" + Thread.currentThread().getId());
    }
    // Order matters here. The connectivity receiver is created before registerConnectivityReceiver
    // hands it to registerReceiver, and the network parameters are set once before any change
    // broadcast arrives.
    coreManager = new CoreServiceProxy(this);
    connectivityReceiver = new ConnectivityReceiver();
    executor = Executors.newSingleThreadExecutor();
    NetworkConstantEvn.adjustNetworkEvnParameter(this);
    registerServiceNotifyReceiver();
    registerConnectivityReceiver();
  }

  @Override
  public void onDestroy() {
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.onDestroy->");
    }
    // Both receivers are removed before the proxy is released and the executor is shut down.
    unregisterServiceNotifyReceiver();
    unregisterConnectivityReceiver();
    coreManager.release();
    executor.shutdown();
  }

  @Override
  public void onRebind(Intent intent) {
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.onRebind->");
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent is possible, because START_STICKY restarts can deliver one.
    if (intent != null) {
      if (LOG_ENABLED) {
        LogUtils.i(TAG, "ClientCoreService.onStartCommand->");
      }
      int command = intent.getIntExtra("command.key", -1);
      // A missing command.key gives -1 and is ignored; 0 and every positive value start a task.
      if (command > -1) {
        handleCommand(intent, command);
      }
    }
    // START_STICKY asks the system to recreate the service after it is killed.
    return START_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    if (LOG_ENABLED) {
      LogUtils.i(TAG, "ClientCoreService.onUnbind->");
    }
    // Returning true makes later binds call onRebind instead of onBind.
    return true;
  }

  /**
   * Every accepted command runs the same MessageReceiverTask; neither the intent nor the command
   * value is passed to it.
   */
  private void handleCommand(Intent intent, int command) {
    Runnable task = new MessageReceiverTask(this);
    executeTask(task);
  }

  /**
   * Tasks are dropped once the executor has shut down. If a live executor still rejects a task,
   * the task runs on a fresh thread instead.
   */
  private void executeTask(Runnable task) {
    if (!executor.isShutdown() && null != task) {
      try {
        executor.execute(task);
      } catch (RejectedExecutionException e) {
        (new Thread(task)).start();
      }
    }
  }

  /**
   * Any non-null extra is cast to Serializable, so an object that does not implement it fails with
   * ClassCastException. The intent is sent through AppConfig.
   */
  private void broadcastServiceCommand(int what, Object obj1, Object obj2) {
    Intent broadcast = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
    broadcast.putExtra("what", what);
    if (null != obj1) {
      broadcast.putExtra("obj1", (Serializable) obj1);
    }
    if (null != obj2) {
      broadcast.putExtra("obj2", (Serializable) obj2);
    }
    AppConfig.getInstance().sendBroadcast(broadcast);
  }
}
