/*
 * Connection callbacks for the proxy's binding to the core service. On connect they wrap the
 * binder, register the client, run testData and notify the listener. On disconnect they clear the
 * interface and then notify the listener.
 */
package jd.cdyjy.inquire.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import jd.cdyjy.jimcore.core.push.AIDLServerCore;
import jd.cdyjy.jimcore.core.utils.LogUtils;

class CoreServiceConnection implements ServiceConnection {

  final CoreServiceProxy owner;

  CoreServiceConnection(CoreServiceProxy activity) {
    this.owner = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    LogUtils.d(CoreServiceProxy.TAG, "Service connected");

    // Assigned first, because registerClient and testData run on the proxy right after this and
    // need the interface in place.
    owner.serverCore = AIDLServerCore.Stub.asInterface(service);
    owner.registerClient();
    owner.testData();
    owner.eventListener.onServiceBound();

  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    LogUtils.d(CoreServiceProxy.TAG, "Service disconnected");

    owner.serverCore = null;

    owner.eventListener.onServiceUnbound();
  }

}
