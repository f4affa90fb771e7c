/*
 * Manages one long-lived TCP connection and the login on top of it, running the connect and the
 * login each on its own thread. startConnect launches a ConnectTask that builds a
 * NetCoreConnection, tries to connect, installs it through setConnection and then tells the
 * connection listeners whether it succeeded. startAuth launches a LoginTask that asks the core
 * model to authenticate and reports the result to the core context. Both tasks are tracked under
 * mSyncObject, so starting one stops the previous one, while the current connection is swapped
 * under the manager's own monitor. sendMessage uses whatever connection is installed, and
 * disconnectRunOnExecutorService tears everything down.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.text.TextUtils;

import java.util.Collection;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

public class NetCoreManager {
    private static final String TAG = "NetCoreManager";
    private ICoreContext mCoreContext;// 针对App的核心
    private IConnectionListener mConnectionListener; // 长连接状态监听-logic

    private NetCoreConnection mNetCoreConnection; // 长连接管理
    private IPacketListener mReaderPacketListener; // 读事件
    private IPacketListener mWriterPacketListener; // 写事件
    private volatile boolean mIsAuth = false; // 是否已登录
    private ConnectTask mConnectTask; // 连接
    private LoginTask mLoginTask; // 登录
    /**
     * Guards mConnectTask and mLoginTask so that only the latest task of each kind is kept; it is
     * separate from the manager's monitor, which guards swaps of mNetCoreConnection.
     */
    private final Object mSyncObject = new Object();

    private volatile UserInfo mMyInfo; // 当前登录用户

    private AbstractCoreModel mCoreModel;// 协议、数据操作

    public NetCoreManager(ICoreContext context, IConnectionListener connectionListener) {
        this.mCoreContext = context;
        this.mConnectionListener = connectionListener;
        // The core model is fetched once here and used for every later auth and send.
        mCoreModel = mCoreContext.getCoreMode();
        init();
    }

    private void init() {
        // Both listeners are created once and attached to every new connection; because the same
        // instances are reused, setConnection and terminatePersistentConnection can detach them by
        // reference from an old connection.
        mReaderPacketListener = new PacketRecvProcessListener(getCoreContext());
        mWriterPacketListener = new PacketSendProcessListener(getCoreContext());
    }
    
    /**
     * Installs the new connection at once. It then, on the context's executor, detaches both
     * packet listeners from the previous connection and disconnects it if it is still connected,
     * so the caller's thread does not wait on the teardown.
     */
    private synchronized void setConnection(NetCoreConnection connection){
        final NetCoreConnection softReleaseConnection = mNetCoreConnection;
        mNetCoreConnection = connection;
        if(softReleaseConnection!=null){
            mCoreContext.executeTask(new Runnable() {
                @Override
                public void run() {
                    softReleaseConnection.removePacketRecvListener(mReaderPacketListener);
                    softReleaseConnection.removePacketSendListener(mWriterPacketListener);
                    if(softReleaseConnection.isConnected()){
                        softReleaseConnection.disconnect();
                    }
                }
            });
        }
    }
    
    /**
     * Only raises the task's stop flag and forgets the task; the ConnectTask checks that flag
     * before its connect attempt and again under the manager's monitor before installing its
     * connection.
     */
    private void stopConnectTask(){
        synchronized (mSyncObject) {
            if(mConnectTask!=null) mConnectTask.mStop = true;
            mConnectTask = null;
        }
    }
    
    /**
     * Unlike stopConnectTask, this calls stop(), which also interrupts the login thread.
     */
    private void stopAuthTask(){
        synchronized (mSyncObject) {
            if(mLoginTask!=null)mLoginTask.stop();
            mLoginTask = null;
        }
    }
    
    private class ConnectTask extends BaseTask {
        /**
         * Set only while connect attempts run, so stop() can abort the connection in progress;
         * cleared once the loop ends.
         */
        private NetCoreConnection mConnection;
        private final NetCoreManager mNetCoreMgr;

        public ConnectTask(NetCoreManager netCoreMgr, int timeout) {
            super(timeout);
            mNetCoreMgr = netCoreMgr;
        }

        @Override
        public void run() {
            Collection<IConnectionListener> cons = null;
            NetCoreConnection connection = null;
            // With tryCount starting at 1, the loop makes a single connect attempt: the condition
            // consumes the count to 0, and the one-second sleep runs only while attempts remain.
            int tryCount = 1;

            try {
                LogUtils.i(TAG, "NetCoreManager->ConnectTask.run()...current connect state is -> " + mNetCoreMgr.isConnected());
                connection = new NetCoreConnection(null, 0, NetCoreManager.this);
                if (mNetCoreMgr.getConnectionListener() != null) {
                    connection.addConnectionListener(mNetCoreMgr.getConnectionListener());
                }
                mConnection = connection;
                while (!connection.isConnected() && 0 < tryCount--) {
                    if (mStop) return;
                    if (connection.connect()) {
                        break;
                    }
                    if (0 < tryCount) {
                        try {
                            Thread.sleep(1 * 1000);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mConnection = null;
                cons = connection.getConnectionListeners();
                boolean installed;
                // The stop check and the install happen together under the manager's monitor, the
                // same lock that setConnection and terminatePersistentConnection hold; a task
                // found stopped here disconnects its own connection instead of replacing the
                // current one.
                synchronized (mNetCoreMgr) {
                    installed = !mStop;
                    if (installed) mNetCoreMgr.setConnection(connection);
                }
                if (installed) {
                    if (connection.isConnected()) {
                        LogUtils.i(TAG, "NetCoreManager->connected successfully");
                        // Packet listeners are attached only after the connection is installed and
                        // connected; a failed connection is still installed, so isConnected
                        // reports false through it.
                        connection.addPacketRecvListener(mReaderPacketListener, null);
                        connection.addPacketSendListener(mWriterPacketListener, null);

                        if (cons != null) {
                            for (IConnectionListener con : cons) {
                                con.connectionSuccessful();
                            }
                        }
                    }
                    else {
                        LogUtils.i(TAG, "NetCoreManager->connected failed");
                        if (cons != null) {
                            for (IConnectionListener con : cons) {
                                con.connectionFailed(null);
                            }
                        }
                    }
                } else {
                    LogUtils.i(TAG, "NetCoreManager->connected mStop is true");
                    connection.disconnect();
                }
            }
            catch (Exception e) {
                LogUtils.i(TAG, "NetCoreManager->connected Exception=" + e.toString());
                // The exception may arrive before cons was fetched, so it is read here; listeners
                // hear of the failure only if the task was not stopped.
                if(cons==null && connection!=null){
                    cons = connection.getConnectionListeners();
                }
                if(connection!=null){
                    connection.disconnect();
                }
                if (!mStop && cons != null) {
                    for (IConnectionListener con : cons) {
                        con.connectionFailed(null);
                    }
                }
            }
            
            
        }

        @Override
        public void stop() {
            mStop = true;
            if (mConnection != null) {
                mConnection.stop();
            }
        }
    }
    
    /**
     * Runs authentication through the core model and reports the outcome to the core context,
     * unless the task was stopped in the meantime.
     */
    private class LoginTask extends BaseTask{
        private ICoreContext mNetCore;
        private UserInfo mUserInfo;
        
        public LoginTask(ICoreContext coreCtx,UserInfo userInfo,int timeout) {
            super(timeout);
            mUserInfo = userInfo;
            this.mNetCore = coreCtx;
        }

        @Override
        public void run() {
            LogUtils.d(TAG, "Enter LoginTask Task");
            try{
                if(mUserInfo==null) return ;
                // A user with an empty aid gets one auth attempt; any other user gets three.
                int max =1;
                if(TextUtils.isEmpty(mUserInfo.aid)){
                    max = 1;
                }else{
                    max = 3;
                }
                
                boolean resultState = false;
                Object resultData = null;
                int forceBreakCount =1;
                int timeout = mTimeout;
                
                // With max 3, attempts run at counts 1, 2 and 3; if all of them return null, the
                // counter reaches 4, so forceBreakCount > max marks exhaustion. Any non-null reply
                // sets the counter to 0 and leaves the loop after the reply is checked.
                do {
                    resultData = mCoreModel.doActionAuth(mUserInfo,timeout);
                
                    if (resultData!=null) {
                        //auth to check the last state info(login for AOS,start sign in flow for iOS)
                        resultState = mCoreModel.doActionCheckAuthResult(mUserInfo,resultData);
                        forceBreakCount = 0;
                        break;
                    }
                } while ((++forceBreakCount)<=max);
                
                if(forceBreakCount>max){
                    LogUtils.d(TAG, "time out for login count.info is forceBreakCount > 3");
                }

                // resultState is true only when a reply arrived and doActionCheckAuthResult
                // accepted it, so exhausted attempts end in onLoginFailedListener with null data.
                if (resultState) {// login success
                    LogUtils.d(TAG, "NetCoreManager->LoginTask->login success");
                    if(!mStop){
                        mNetCore.onLoginSucceedListener(mUserInfo,resultData);
                    }
                }else {// auth failed
                    LogUtils.d(TAG, "NetCoreManager->LoginTask->login failed");
                    if(!mStop){ 
                        mNetCore.onLoginFailedListener(resultData);
                    }
                }
                
            }catch(InterruptedException ire){
                // An interrupt from stop() arrives after mStop is already set, so it produces no
                // callback; any other interrupt reports a failure with no data.
                if(!mStop){ 
                    mNetCore.onLoginFailedListener(null);
                }
            }
        }
    
    }
    
    /**
     * Shared by both tasks: each start() creates a fresh thread that runs this task, and mStop is
     * the cooperative stop signal that run() reads.
     */
    private abstract class BaseTask implements Runnable {
        protected Thread mThread;
        /**
         * The 30-second default is always replaced by the constructor argument.
         */
        protected int mTimeout = 30 * 1000;
        public volatile boolean mStop = false;
        
        public BaseTask(int timeout) {
            mTimeout = timeout;
        }

        public void start(String name, boolean daemon){
            mThread = new Thread(this);
            if (!TextUtils.isEmpty(name)) {
                mThread.setName(name);
            }
            mThread.setDaemon(daemon);
            mThread.start();
        }

        /**
         * mThread is cleared before the interrupt, so a second stop() only sets the flag again;
         * any exception from the interrupt is ignored.
         */
        public void stop() {
            try {
                mStop = true;
                if (mThread != null) {
                    Thread t = mThread;
                    mThread = null;
                    LogUtils.d(TAG, "BaseTask->interrupt the task");
                    t.interrupt();
                }
            }
            catch (Exception e) {
            }
        }
    }
    
    /**
     * Reads the connection once, so a concurrent swap cannot make the null check and the call see
     * different objects.
     */
    public boolean isConnected() {
        final NetCoreConnection connection = getConnection();
        return ( (connection != null) && (connection.isConnected()) );
    }
    
    public boolean isAuth(){
        return mIsAuth;
    }
    
    public void setAuth(boolean isAuth){
        mIsAuth = isAuth;
    }
    
    public void clearMyInfo() {
        mMyInfo = null;
    }

    public void setMyInfo(UserInfo u) {
        mMyInfo = u;
    }
    
    public UserInfo getMyInfo() {
        return mMyInfo;
    }
    
    /**
     * The connect task is stopped first, so a task that has not yet reached its install step finds
     * mStop set and disconnects its own connection. Clearing mMyInfo means later sends no longer
     * stamp an aid.
     */
    public void disconnectRunOnExecutorService(){
        LogUtils.d(TAG, "NetCoreManager->disconnectRunOnExecutorService()");
        mIsAuth = false;
        mMyInfo = null;
       
        /**
         * 停止连接线程
         */
        stopConnectTask();
        /**
         * 停止认证线程
         */
        stopAuthTask();
        /**
         * 断开连接
         */
        terminatePersistentConnection();
        
        // The global state is set to disconnected once the teardown has been handed off; the old
        // connection's disconnect itself runs later on the executor.
        CoreState.Disconnect();
    }
    
    /**
     * Releases the connection with the same steps as setConnection but leaves none installed, so
     * isConnected and sendMessage then see null.
     */
    private synchronized void terminatePersistentConnection(){
        LogUtils.d(TAG, "terminatePersistentConnection()");
        final NetCoreConnection softReleaseConnection = getConnection();
        mNetCoreConnection = null;
        if(softReleaseConnection!=null){
            mCoreContext.executeTask(new Runnable() {
                @Override
                public void run() {
                    softReleaseConnection.removePacketRecvListener(mReaderPacketListener);
                    softReleaseConnection.removePacketSendListener(mWriterPacketListener);
                    if(softReleaseConnection.isConnected()){
                        softReleaseConnection.disconnect();
                    }
                }
            });
        }
    }
    
    /**
     *  auth flow
     * @param u
     */
    public void startAuth (UserInfo u) {
        // stopAuthTask takes mSyncObject again, which works because Java monitors are reentrant;
        // holding the lock across the stop and the start keeps exactly one login task registered.
        synchronized (mSyncObject) {
            stopAuthTask();
            LoginTask loginTask = new LoginTask(mCoreContext, u, NetworkConstantEvn.TCP_PROTOCOL_REQUEST_TIMEOUT);
            loginTask.start(null, false);
            mLoginTask = loginTask;
        }
    }
    
    /**
     *  connect server flow 
     */
    public void startConnect() {
        // The connecting state is published before any thread starts; a previous ConnectTask is
        // flagged to stop, and the new one gets a 3-second timeout.
        CoreState.Connecting();
        synchronized (mSyncObject) {
            stopConnectTask();
            ConnectTask connectTask = new ConnectTask(this, 3 * 1000);
            connectTask.start(null, false);
            mConnectTask = connectTask;
        }
    }
    
    public ICoreContext getCoreContext() {
        return mCoreContext;
    }
    
    public AbstractCoreModel getCoreModel(){
        return mCoreModel;
    }
    
    public IConnectionListener getConnectionListener() {
        return mConnectionListener;
    }
    
    /**
     * Read without the manager's lock, so a caller may get a connection that is being released.
     */
    public NetCoreConnection getConnection() {
        
        return mNetCoreConnection;
    }
    
    /**
     * Returns true only when the packet reached a connected connection and sendPacket accepted it.
     */
    public boolean sendMessage(Packet packet){
        final NetCoreConnection connection = getConnection();
        
        // The packet is taken off the resend list while it is tried, and any failure below puts it
        // back, so a packet is on that list only after a failed try.
        mCoreModel.removeResendPacket(packet);
        packet.sendState = Packet.SS_SENDING;
        boolean isSuccess = false;
        if(connection!=null && connection.isConnected()){
            // Stamps the current user's aid; with no user set, the packet keeps whatever aid it
            // already had.
            if(mMyInfo!=null){
                packet.aid = mMyInfo.aid;
            }
            if(mCoreModel.checkBeforeSendPacketAuthority(packet)){
                // The timeout watch is registered before sending and is removed by packet id if
                // the send fails.
                mCoreContext.getCoreMode().sendTimeoutHandleMessage(packet);
                isSuccess = connection.sendPacket(packet);
            }
	    }
        // For example, with no connection installed, isSuccess stays false, so the packet ends as
        // SS_FAILED and goes back on the resend list. If the model accepts it, it is also passed
        // to the send listener as a failed packet.
        if(!isSuccess){
            packet.sendState = Packet.SS_FAILED;
            mCoreModel.addResendPacket(packet);
            mCoreModel.removeTimeoutHandleMessage(packet.id);
            if(mCoreModel.acceptProcessSendFailedPacket(packet)){
                mWriterPacketListener.processPacket(packet);
            }
        }
        
        
        return isSuccess;
    }
}
