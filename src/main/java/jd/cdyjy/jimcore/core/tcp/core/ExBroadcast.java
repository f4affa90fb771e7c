/*
 * Packs a packet or command into an Intent under the extra keys "what", "obj1" and "obj2" and
 * broadcasts it, either across processes or only inside this process depending on
 * App.MULTI_PROCESS_MODEM. Each notify method picks an action from TcpConstant and hands the
 * intent to sendExBroadcast, which makes the one choice of transport.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;

/**
 * 进程间通信
 *
 */
public class ExBroadcast
{
  public static final String TAG = "ExBroadcast";

  public static void notifyBROADCAST_PACKET_RECEIVED(Serializable packet)
  {
    Intent intent = new Intent(TcpConstant.BROADCAST_PACKET_RECEIVED);
    // Receivers read the packet back under the key obj1; it must be Serializable to travel as an
    // extra.
    intent.putExtra("obj1", packet);
    sendExBroadcast(intent);
  }

  public static void notifyBROADCAST_PACKET_SENT(Serializable packet)
  {
    Intent intent = new Intent(TcpConstant.BROADCAST_PACKET_SEND);
    intent.putExtra("obj1", packet);
    sendExBroadcast(intent);
  }

  public static void notifyBROADCAST_SERVICE_COMMAND(int what, Serializable obj1, Serializable obj2)
  {
    Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
    intent.putExtra("what", what);
    // Null objects are left out rather than stored, so a receiver sees a missing extra instead of
    // a null value.
    if (obj1 != null) {
      intent.putExtra("obj1", obj1);
    }
    if (obj2 != null) {
      intent.putExtra("obj2", obj2);
    }
    sendExBroadcast(intent);
  }

  public static void notifyBROADCAST_SESSION_PULL(Serializable userName)
  {
    Intent intent = new Intent(TcpConstant.BROADCAST_SESSION_PILL);
    if (userName != null) {
      intent.putExtra("obj1", userName);
    }
    sendExBroadcast(intent);
  }

  public static void sendExBroadcast(Intent intent)
  {
    // In multi-process mode a normal broadcast is needed to reach other processes, and setPackage
    // limits delivery to this app's own package; otherwise LocalBroadcastManager keeps the intent
    // inside this process.
    if (App.MULTI_PROCESS_MODEM) {
      intent.setPackage(App.getAppContext().getPackageName());
      App.getAppContext().sendBroadcast(intent);
    } else {
      LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent);
    }
  }
}
