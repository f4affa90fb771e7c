/*
 * Binder stub that the remote core calls back into. Most calls copy a pushed value into a static
 * global: the server time offset, the cert code or the core state. Others reload the user info or
 * store a presence string through AppConfig. stopCoreServer unbinds the owning proxy first and
 * then reports the loss to that proxy's event listener.
 */
package jd.cdyjy.inquire.core;

import android.os.RemoteException;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.push.AIDLClientReceiver;
import jd.cdyjy.jimcore.tools.GlobalUtils;

class CoreClientReceiver extends AIDLClientReceiver.Stub {

  final CoreServiceProxy owner;

  CoreClientReceiver(CoreServiceProxy activity) {
    this.owner = activity;
  }

  @Override
  public void setTimeDiff(long diff) throws RemoteException {
    ServerTime.mTimeDiff = diff;
  }

  @Override
  public void setCert(String cert) throws RemoteException {
    GlobalUtils.mNetCertCode = cert;
  }

  @Override
  public void setCoreState(int snt_state) throws RemoteException {
    CoreState.mState = snt_state;
  }

  @Override
  public void stopCoreServer() throws RemoteException {
    owner.unbindService();
    owner.eventListener.onServiceLost();
  }

  @Override
  public void reLoadUserInfo() throws RemoteException {
    MyInfo.loadMyInfo();
  }

  /**
   * Always answers null, and isSwitching always answers false; neither method reads any state.
   */
  @Override
  public String switchMsgId() throws RemoteException {
    return null;
  }

  @Override
  public boolean isSwitching() throws RemoteException {
    return false;
  }

  @Override
  public void setPresenceStatus(String spid, String presence) {
    // Stores the presence value under spid through AppConfig.putRealName.
    AppConfig.getInstance().putRealName(spid, presence);
  }
}
